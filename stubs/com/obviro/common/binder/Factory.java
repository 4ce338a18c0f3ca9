/*
 * Small replacement for the common library's binder Factory: hands out one instance per
 * interface, of the implementation registered for it with java.util.ServiceLoader.
 */
package com.obviro.common.binder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

public class Factory
{
	private static final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

	public static synchronized <T> T getInstance(Class<T> pInterface)
	{
		Object _instance = instances.get(pInterface);
		if (_instance == null)
		{
			Iterator<T> _implementations = ServiceLoader.load(pInterface).iterator();
			if (!_implementations.hasNext())
			{
				throw new IllegalStateException("No implementation registered for " + pInterface.getName());
			}
			_instance = _implementations.next();
			instances.put(pInterface, _instance);
		}
		return pInterface.cast(_instance);
	}
}
