package com.obviro.netflow.business;

/**
 * Tells how a number is meant to be read: as a decimal quantity, a binary or time value, or a
 * percentage.
 */
public enum TAMetaTypes
{
  /**
   * Number representing a decimal number e.g. bytes, packets, rate
   */
  DecimalNumber,
  /**
   * Number representing a binary number: e.g. time formats
   */
  BinaryNumber,
  
  /**
   * Number representing a percentage: e.g. threshold
   */
  Percentage 

}
