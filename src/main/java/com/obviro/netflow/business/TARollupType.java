/*
 * Enumerates rollup granularities from minute to weekly; each constant's tag equals its own name
 * and serves as both its type tag and its IValueEnum value.
 */
package com.obviro.netflow.business;

import com.obviro.common.pattern.IValueEnum;

/**
 * This enumeration represents the different rollup types available.
 */
public enum TARollupType implements IValueEnum<String>
{
  MINUTE("MINUTE"), //$NON-NLS-1$
  TEN_MINUTE("TEN_MINUTE"), //$NON-NLS-1$
  HOURLY("HOURLY"), //$NON-NLS-1$
  DAILY("DAILY"), //$NON-NLS-1$
  WEEKLY("WEEKLY"); //$NON-NLS-1$

  private String typeTag;

  private TARollupType(final String pTag) {
    this.typeTag = pTag;
  }

  public String getTypeTag() {
    return this.typeTag;
  }

  @Override
  public String value() {
    return this.typeTag;
  }

  /**
   * Passes the text to the shared IValueEnum resolver for this class.
   */
  public static TARollupType decode(String value) {
    return IValueEnum.Resolver.resolve(TARollupType.class, value);
  }
}
