/*
 * Enumerates flow directions, each pairing a lowercase label with a short tag from 0 to 2; the
 * label is the value used for lookup.
 */
package com.obviro.netflow.business;

import com.obviro.common.pattern.IValueEnum;

public enum TADirection implements IValueEnum<String> {
  
  INGRESS("ingress", (short)0), //$NON-NLS-1$
  EGRESS("egress", (short)1), //$NON-NLS-1$
  BOTH("both", (short)2); //$NON-NLS-1$
  
  private short typeTag;
  private String label;

  private TADirection(final String label, final short tag) {
    this.typeTag = tag;
    this.label = label;
  }

  public short getTypeTag() {
    return this.typeTag;
  }

  @Override
  public String value() {
    return this.label;
  }

  /**
   * Delegates lookup of a constant to the shared IValueEnum resolver for this class.
   */
  public static TADirection decode(final String value) {
    return IValueEnum.Resolver.resolve(TADirection.class, value);
  }
}
