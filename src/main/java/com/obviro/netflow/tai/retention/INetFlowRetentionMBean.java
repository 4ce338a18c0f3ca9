package com.obviro.netflow.tai.retention;

/**
 * Retention settings of the NetFlow data, as an MBean attribute.
 */
public interface INetFlowRetentionMBean
{
  /**
   * @return true when queries use estimated values rather than reported ones
   */
  boolean getUseEstimatesForQueries();

  /**
   * With the getter, makes UseEstimatesForQueries a read-write attribute.
   */
  void setUseEstimatesForQueries(boolean pUseEstimates);
}
