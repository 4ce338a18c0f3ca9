package com.obviro.netflow.tai.retention;

/**
 * Holds the retention settings; registered for INetFlowRetentionMBean in META-INF/services.
 */
public class NetFlowRetention implements INetFlowRetentionMBean
{
  /**
   * Starts false and is held only in memory.
   */
  private boolean useEstimatesForQueries = false;

  @Override
  public boolean getUseEstimatesForQueries() {
    return useEstimatesForQueries;
  }

  @Override
  public void setUseEstimatesForQueries(final boolean pUseEstimates) {
    useEstimatesForQueries = pUseEstimates;
  }
}
