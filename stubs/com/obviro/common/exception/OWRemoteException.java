/*
 * Small replacement for the common library's OWRemoteException: a checked exception with a message
 * and a cause.
 */
package com.obviro.common.exception;

public class OWRemoteException extends Exception
{
	private static final long serialVersionUID = 1L;

	public OWRemoteException(String pMessage, Throwable pCause)
	{
		super(pMessage, pCause);
	}
}
