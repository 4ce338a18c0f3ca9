package com.obviro.netflow.persistence;

import com.obviro.netflow.business.TABusinessBase;
import com.obviro.netflow.business.TAContext;

import java.util.List;

/**
 * The parameters of a persistence rule: the rule's class name, the context and summary class it
 * runs for, and afterwards the objects it found.
 */
public class TABusinessObjectGetParamSet
{
	/**
	 * A class name loaded by TADAOPortal; it must name TABusinessObjectGet or a subclass with a
	 * no-argument constructor.
	 */
	private String _OW_RuleName;
	private TAContext context;
	/**
	 * Instantiated only for its result mapper, so it needs a public no-argument constructor.
	 */
	private Class<? extends TABusinessBase> type;
	/**
	 * Null until the rule's execute succeeds.
	 */
	private List<TABusinessBase> objectList;

	public String get_OW_RuleName()
	{
		return _OW_RuleName;
	}

	public void set_OW_RuleName(String pRuleName)
	{
		_OW_RuleName = pRuleName;
	}

	public TAContext getContext()
	{
		return context;
	}

	public void setContext(TAContext pContext)
	{
		context = pContext;
	}

	public Class<? extends TABusinessBase> getType()
	{
		return type;
	}

	public void setType(Class<? extends TABusinessBase> pType)
	{
		type = pType;
	}

	public List<TABusinessBase> getObjectList()
	{
		return objectList;
	}

	public void setObjectList(List<TABusinessBase> pObjectList)
	{
		objectList = pObjectList;
	}
}
