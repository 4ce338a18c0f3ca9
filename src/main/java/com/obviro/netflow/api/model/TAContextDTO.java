/*
 * Holds the query settings for a view: the context entries that select data, plus limit, sort,
 * time range, summary, calculation, direction and rollup choices, and a flag for showing points.
 * Each value is a plain field with its own accessor pair, and the sort criteria is read back
 * through getSortCritieria.
 */
package com.obviro.netflow.api.model;

import com.obviro.netflow.business.TACalculationType;
import com.obviro.netflow.business.TADirection;
import com.obviro.netflow.business.TARollupType;
import com.obviro.netflow.business.TASummaryType;
import com.obviro.netflow.business.TimeRange;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

/**
 * A Netflow context object
 * 
 */
public class TAContextDTO implements Serializable {

	private static final long serialVersionUID = -7256262097489083176L;
	/**
	 * Context entries that narrow the query; null until setContextData is called.
	 */
	private List<TAContextDataDTO> contextData;
	private String limitType;
	private String sortCriteria;
	/**
	 * Starts at 0 until setLimit is called; no range is checked here.
	 */
	private int limit = 0;
	private TimeRange timeRange;
	private TASummaryType summaryType;
	private boolean showPoints;
	private TACalculationType calculationType;
	private TADirection direction;
	/**
	 * Rollup type, held under the data point name.
	 */
	private TARollupType dataPointType;

	/**
	 * Constructor
	 */
	public TAContextDTO() {
	}

	/**
	 * Copies the given list with Guava's Lists.newArrayList, so later changes to the caller's list
	 * do not reach this DTO; a null argument throws NullPointerException.
	 */
	public void setContextData(List<TAContextDataDTO> pContextData) {
		contextData = Lists.newArrayList(pContextData);
	}

	/**
	 * Returns the stored copy itself, so edits made through the returned list do change this DTO.
	 */
	public List<TAContextDataDTO> getContextData() {
		return contextData;
	}

	public void setLimitType(String limitType) {
		this.limitType = limitType;
	}

	public String getLimitType() {
		return limitType;
	}

	public void setSortCriteria(String sortCriteria) {
		this.sortCriteria = sortCriteria;
	}

	public String getSortCritieria() {
		return sortCriteria;
	}

	public void setLimit(int pLimit) {
		limit = pLimit;
	}

	public int getLimit() {
		return limit;
	}

	public void setTimeRange(TimeRange range) {
		timeRange = range;
	}

	public TimeRange getTimeRange() {
		return timeRange;
	}

	public void setSummaryType(TASummaryType pSummaryType) {
		summaryType = pSummaryType;
	}

	public TASummaryType getSummaryType() {
		return summaryType;
	}

	public void setShowPoints(boolean pShowPoints) {
		showPoints = pShowPoints;
	}

	public boolean isShowPoints() {
		return showPoints;
	}

	public TACalculationType getCalculationType() {
		return calculationType;
	}

	public void setCalculationType(TACalculationType pCalculationType) {
		calculationType = pCalculationType;
	}

	public TADirection getDirection() {
		return direction;
	}

	public void setDirection(TADirection pDirection) {
		direction = pDirection;
	}

	public TARollupType getDataPointType() {
		return dataPointType;
	}

	public void setDataPointType(TARollupType pDataPointType) {
		dataPointType = pDataPointType;
	}
}
