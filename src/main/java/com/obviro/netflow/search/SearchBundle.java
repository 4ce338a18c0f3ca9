/*
 * Pairs a search request with the results found for it, both fixed when it is built and returned
 * as given.
 */
package com.obviro.netflow.search;

import java.util.List;

/**
 * A search request together with its results.
 */
public class SearchBundle implements ISearchBundle
{
  private final TASearchRequest request;
  private final List<ISearchResult> results;

  /**
   * The list is kept as passed, not copied, so later changes to it show through getResults.
   */
  public SearchBundle(final TASearchRequest pRequest, final List<ISearchResult> pResults) {
    this.request = pRequest;
    this.results = pResults;
  }

  @Override
  public TASearchRequest getRequest() {
    return this.request;
  }

  @Override
  public List<ISearchResult> getResults() {
    return this.results;
  }
}
