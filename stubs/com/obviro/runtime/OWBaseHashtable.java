/*
 * Small replacement for the runtime library's OWBaseHashtable: a String-keyed table of one value
 * type over a HashMap, so it takes null values.
 */
package com.obviro.runtime;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class OWBaseHashtable<T> implements Serializable
{
	private static final long serialVersionUID = 1L;
	private final Class<T> valueType;
	private final HashMap<String, T> hashMap = new HashMap<String, T>();

	public OWBaseHashtable(Class<T> pValueType)
	{
		valueType = pValueType;
	}

	public T get(String pKey)
	{
		return hashMap.get(pKey);
	}

	public void put(String pKey, T pValue)
	{
		hashMap.put(pKey, pValue);
	}

	public Set<String> keySet()
	{
		return hashMap.keySet();
	}

	/**
	 * @return an iterator over the values
	 */
	public Iterator<T> iterator()
	{
		return hashMap.values().iterator();
	}

	public HashMap<String, T> getHashMap()
	{
		return hashMap;
	}
}
