/*
 * Small replacement for the charts library's DefaultTimeSeries: a name over a live list of points.
 */
package com.obviro.commons.charts.model;

import java.util.List;

public class DefaultTimeSeries implements ITimeDataSeries
{
	private final String name;
	private final List<ITimeSeriesChartPoint> seriesData;

	public DefaultTimeSeries(String pName, List<ITimeSeriesChartPoint> pSeriesData)
	{
		name = pName;
		seriesData = pSeriesData;
	}

	public String getName()
	{
		return name;
	}

	public List<ITimeSeriesChartPoint> getSeriesData()
	{
		return seriesData;
	}
}
