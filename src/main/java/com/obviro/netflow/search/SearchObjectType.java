package com.obviro.netflow.search;

import com.obviro.netflow.business.TAContextKey;
import com.obviro.netflow.business.TASummaryType;

/**
 * The kinds of object that can be searched for, each with the context key and summary type that
 * a result drills into.
 */
public enum SearchObjectType
{
  /**
   * Each constant pairs a context key and a summary type of the same name, which
   * TABusinessObjectGet relies on when it turns a summary type into a context key.
   */
  EXPORTER_EQ_MGR(TAContextKey.ExporterEqMgr, TASummaryType.ExporterEqMgr),
  EXPORTER_SUB_COMP(TAContextKey.ExporterSubComp, TASummaryType.ExporterSubComp),
  ENDPOINT(TAContextKey.Endpoint, TASummaryType.Endpoint),
  APPLICATION(TAContextKey.Application, TASummaryType.Application),
  AUTONOMOUS_SYSTEM(TAContextKey.AutonomousSystem, TASummaryType.AutonomousSystem),
  /**
   * TADAOPortal's default branch is what searches this type.
   */
  PROTOCOL(TAContextKey.Protocol, TASummaryType.Protocol);

  private final TAContextKey contextKey;
  private final TASummaryType summaryType;

  private SearchObjectType(final TAContextKey pContextKey, final TASummaryType pSummaryType) {
    this.contextKey = pContextKey;
    this.summaryType = pSummaryType;
  }

  public TAContextKey getContextKey() {
    return this.contextKey;
  }

  public TASummaryType getSummaryType() {
    return this.summaryType;
  }
}
