/*
 * Small replacement for the charts library's ITimeDataSeries: a named time series.
 */
package com.obviro.commons.charts.model;

import java.util.List;

public interface ITimeDataSeries
{
	String getName();

	/**
	 * @return the live list of points
	 */
	List<ITimeSeriesChartPoint> getSeriesData();
}
