package com.obviro.netflow.search;

/**
 * A search for objects of one type whose display name matches a pattern; '*' stands for any run
 * of characters.
 */
public class TASearchRequest
{
  private final SearchObjectType searchObjectType;
  /**
   * Kept raw; TADAOPortal escapes %, _ and backslash and turns '*' into '%' only when querying.
   */
  private final String searchPattern;

  public TASearchRequest(final SearchObjectType pSearchObjectType, final String pSearchPattern) {
    this.searchObjectType = pSearchObjectType;
    this.searchPattern = pSearchPattern;
  }

  public SearchObjectType getSearchObjectType() {
    return this.searchObjectType;
  }

  public String getSearchPattern() {
    return this.searchPattern;
  }
}
