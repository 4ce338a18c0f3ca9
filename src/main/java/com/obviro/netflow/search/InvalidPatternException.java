package com.obviro.netflow.search;

import com.obviro.common.exception.OWRemoteException;

/**
 * Thrown for a search pattern that cannot be searched for; a caller that handles the search's
 * remote errors handles this one too.
 */
public class InvalidPatternException extends OWRemoteException
{
  private static final long serialVersionUID = 1L;

  public InvalidPatternException(final String pMessage) {
    // No cause: the message alone explains the rejection.
    super(pMessage, null);
  }
}
