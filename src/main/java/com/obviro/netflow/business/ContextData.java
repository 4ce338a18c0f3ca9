/*
 * Carries one context entry as a class name, a context key string and a TAContextValue; business
 * classes fill it in getContextData and read the key and value back in loadContextData.
 */
package com.obviro.netflow.business;

import com.obviro.runtime.AbstractNPBean;

public class ContextData extends AbstractNPBean 
{	
	private static final long serialVersionUID = 1L;	
	private String className;
	private String contextKey;
	private TAContextValue contextValue;
	
	public String getClassName() {
		return className;
	}
	
	public void setClassName(String pClassName) {
		this.className = pClassName;
	}
	
	public String getContextKey() {
		return contextKey;
	}
	
	public void setContextKey(String pContextKey) {
		this.contextKey = pContextKey;
	}
	
	public TAContextValue getContextValue() {
		return contextValue;
	}
	
	public void setContextValue(TAContextValue pContextValue) {
		this.contextValue = pContextValue;
	}
}
