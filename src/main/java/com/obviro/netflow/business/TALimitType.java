package com.obviro.netflow.business;

import com.obviro.common.pattern.IValueEnum;

/**
 * Limit types for ranked lists. The keyword is the SQL sort order, so Top is descending and Bottom
 * is ascending.
 */
public enum TALimitType implements INetFlowResourceObject, IValueEnum<String> {
  /**
   * Limit with the TOP X
   */
  Top("desc", "Top"), //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * Limit with the BOTTOM X
   */
  Bottom("asc", "Bottom"), //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * No limit type - entire list
   */
  None("", "None"); //$NON-NLS-1$ //$NON-NLS-2$

  private String keyword;
  private String resourceKey;

  /**
   * Get the keyword for querying based on limit type
   *
   * @return The keyword ("asc", "desc" or empty)
   */
  public String getKeyword() {
    return (this.keyword);
  }

  /**
   * Constructor for the enumeration list.
   *
   * @param pKeyword String "asc", "desc" or empty
   * @param pResourceKey The resource key
   */
  private TALimitType(final String pKeyword, final String pResourceKey) {
    this.keyword = pKeyword;
    this.resourceKey = pResourceKey;
  }

  /**
   * Get a readable string representation of this limit type
   *
   * @return The readable string (fetched from resource bundle)
   */
  @Override
  public String getResourceString() {
    return (TAResourceBundle.getTAString(this.resourceKey));
  }

  /**
   * Get the resource key for this limit type
   *
   * @return The resource key
   */
  @Override
  public String getResourceKey() {
    return (this.resourceKey);
  }

  /**
   * The value used for decoding is the resource key, such as "Top", not the keyword.
   */
  @Override
  public String value() {
    return this.resourceKey;
  }

  /**
   * Decodes by resource key, such as "Top", "Bottom" or "None".
   */
  public static TALimitType decode(final String value) {
    return IValueEnum.Resolver.resolve(TALimitType.class, value);
  }
}
