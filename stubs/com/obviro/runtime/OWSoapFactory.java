/*
 * Small replacement for the runtime library's OWSoapFactory: reads back the XML that
 * AbstractNPBean.toXML writes, with XStream allowing the com.obviro types.
 */
package com.obviro.runtime;

import com.thoughtworks.xstream.XStream;

public class OWSoapFactory
{
	static final XStream XSTREAM = new XStream();

	static
	{
		XSTREAM.allowTypesByWildcard(new String[] { "com.obviro.**" });
	}

	public static Object getObjectFromXML(String pXML)
	{
		return XSTREAM.fromXML(pXML);
	}
}
