/*
 * Small replacement for the core library's OWBOMAPIException: a checked exception with a message
 * and a cause.
 */
package com.obviro.core.bom;

public class OWBOMAPIException extends Exception
{
	private static final long serialVersionUID = 1L;

	public OWBOMAPIException(String pMessage, Throwable pCause)
	{
		super(pMessage, pCause);
	}
}
