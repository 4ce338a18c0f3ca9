package com.obviro.netflow.search;

/**
 * One object found by a search: its type, the name shown and the value a context filters on.
 */
public interface ISearchResult
{
  SearchObjectType getResultType();

  String getDisplayName();

  /**
   * The value a context filters on under the type's context key.
   */
  String getResultValue();
}
