/*
 * Defines two data kinds, ROLLUP and CACHE, each holding a matching string tag.
 */
package com.obviro.netflow.business;

public enum TADataType
{
  ROLLUP("ROLLUP"),
  CACHE("CACHE");

  private String typeTag;

  private TADataType(String pTag) {
    this.typeTag = pTag;
  }

  public String getTypeTag() {
    return this.typeTag;
  }
}
