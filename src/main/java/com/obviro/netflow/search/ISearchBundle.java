package com.obviro.netflow.search;

import java.util.List;

/**
 * A search request together with its results.
 */
public interface ISearchBundle
{
  TASearchRequest getRequest();

  /**
   * The results found for the request that getRequest returns.
   */
  List<ISearchResult> getResults();
}
