/*
 * Small replacement for the charts library's ITimeSeriesChartData: the series of one chart, with
 * the time unit and the interval of its axis.
 */
package com.obviro.commons.charts.model;

import java.util.List;

public interface ITimeSeriesChartData
{
	enum TimeUnitType { MINUTE, HOUR, DAY, WEEK }

	void addSeries(ITimeDataSeries pSeries);

	List<ITimeDataSeries> getTimeSeriesList();

	TimeUnitType getTimeUnitType();

	void setTimeUnitInterval(int pInterval);

	int getTimeUnitInterval();
}
