/*
 * Holds one search hit in plain settable fields; TADAOPortal.searchObjects fills all three from
 * each row: the searched type, ow_displayname and ow_resultvalue.
 */
package com.obviro.netflow.search;

/**
 * One object found by a search.
 */
public class SearchResult implements ISearchResult
{
  private SearchObjectType resultType;
  private String displayName;
  private String resultValue;

  @Override
  public SearchObjectType getResultType() {
    return this.resultType;
  }

  public void setResultType(final SearchObjectType pResultType) {
    this.resultType = pResultType;
  }

  @Override
  public String getDisplayName() {
    return this.displayName;
  }

  public void setDisplayName(final String pDisplayName) {
    this.displayName = pDisplayName;
  }

  @Override
  public String getResultValue() {
    return this.resultValue;
  }

  /**
   * The value a context filters on, e.g. an exporter id or an ASN, by search type.
   */
  public void setResultValue(final String pResultValue) {
    this.resultValue = pResultValue;
  }
}
