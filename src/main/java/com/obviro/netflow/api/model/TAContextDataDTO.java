/*
 * Carries one context entry to API clients: a class name, a context key string and a
 * TAContextValue, the same three fields ContextData holds on the business side. Each starts null,
 * and setters store values as given.
 */
package com.obviro.netflow.api.model;

import com.obviro.netflow.business.TAContextValue;

import java.io.Serializable;

/**
 * DTO object to save context attributes
 * 
 *
 */
public class TAContextDataDTO implements Serializable 
{
	private String className;
	private String contextKey;
	private TAContextValue contextValue;
	
	public void setContextValue(TAContextValue ptaContextValue) {
		this.contextValue = ptaContextValue;
	}

	public TAContextValue getContextValue() {
		return contextValue;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public void setContextKey(String contextKey) {
		this.contextKey = contextKey;
	}

	public String getContextKey() {
		return contextKey;
	}
}
