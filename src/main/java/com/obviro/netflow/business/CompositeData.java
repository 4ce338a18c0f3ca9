/*
 * Extends ContextData with a table of nested ContextData entries keyed by class name, so one
 * context can carry several sub-contexts.
 */
package com.obviro.netflow.business;

import com.obviro.runtime.OWBaseHashtable;

public class CompositeData extends ContextData 
{	
	private static final long serialVersionUID = 1L;
	private OWBaseHashtable<ContextData> compositeData = new OWBaseHashtable<ContextData>(ContextData.class);
	
	public OWBaseHashtable<ContextData> getCompositeData()
	{
		return compositeData;
	}
	
	public ContextData getCompositeData(String key)
	{
		return compositeData.get(key);
	}
	
	public void setCompositeData(OWBaseHashtable<ContextData> pCompositeData)
	{		
		compositeData = pCompositeData;
		// A null table is replaced by an empty one, so the lookup getter and the put setter always
		// have a table to use.
		if(compositeData == null)
			compositeData = new OWBaseHashtable<ContextData>(ContextData.class);			
	}
	
	public void setCompositeData(ContextData ptaContextData, String pClassName)
	{
		compositeData.put(pClassName, ptaContextData);
	}
}
