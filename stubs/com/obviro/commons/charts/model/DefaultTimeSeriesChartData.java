/*
 * Small replacement for the charts library's DefaultTimeSeriesChartData: a list of series with a
 * time unit and interval.
 */
package com.obviro.commons.charts.model;

import java.util.ArrayList;
import java.util.List;

public class DefaultTimeSeriesChartData implements ITimeSeriesChartData
{
	private final List<ITimeDataSeries> timeSeriesList = new ArrayList<ITimeDataSeries>();
	private TimeUnitType timeUnitType;
	private int timeUnitInterval;

	public DefaultTimeSeriesChartData()
	{
	}

	public DefaultTimeSeriesChartData(TimeUnitType pTimeUnitType, int pTimeUnitInterval)
	{
		timeUnitType = pTimeUnitType;
		timeUnitInterval = pTimeUnitInterval;
	}

	public void addSeries(ITimeDataSeries pSeries)
	{
		timeSeriesList.add(pSeries);
	}

	public List<ITimeDataSeries> getTimeSeriesList()
	{
		return timeSeriesList;
	}

	public TimeUnitType getTimeUnitType()
	{
		return timeUnitType;
	}

	public void setTimeUnitInterval(int pInterval)
	{
		timeUnitInterval = pInterval;
	}

	public int getTimeUnitInterval()
	{
		return timeUnitInterval;
	}
}
