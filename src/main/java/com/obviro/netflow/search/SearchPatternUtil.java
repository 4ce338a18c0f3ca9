package com.obviro.netflow.search;

import org.apache.commons.lang.StringUtils;

/**
 * Checks search patterns before any query runs.
 */
public class SearchPatternUtil
{
  /**
   * @exception InvalidPatternException for a null or blank pattern
   */
  public static void validateSearchPattern(final String pPattern) throws InvalidPatternException {
    // Blank means empty or whitespace only; a lone '*' passes and matches every name.
    if(StringUtils.isBlank(pPattern)) {
      throw new InvalidPatternException("The search pattern is empty"); //$NON-NLS-1$
    }
  }
}
