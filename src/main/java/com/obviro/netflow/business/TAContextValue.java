package com.obviro.netflow.business;

import java.io.Serializable;

/**
 * The value that a business object stands for under one context key: the name that is shown and
 * the value that a query filters on.
 */
public class TAContextValue implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * The text a query compares against; a numeric key parses it as a Long, so it must hold
	 * digits.
	 */
	private String value;

	public TAContextValue(String pName, String pValue)
	{
		name = pName;
		value = pValue;
	}// ctor

	public String getName()
	{
		return name;
	}// getName

	public String getValue()
	{
		return value;
	}// getValue
}// TAContextValue
