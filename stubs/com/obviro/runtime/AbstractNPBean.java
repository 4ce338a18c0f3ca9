/*
 * Small replacement for the runtime library's AbstractNPBean: a serializable bean that writes
 * itself as XML with XStream; OWSoapFactory reads it back.
 */
package com.obviro.runtime;

import java.io.Serializable;

public abstract class AbstractNPBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String toXML()
	{
		return OWSoapFactory.XSTREAM.toXML(this);
	}
}
