/*
 * Small replacement for the charts library's ITimeSeriesChartPoint: one point of a time series.
 */
package com.obviro.commons.charts.model;

import java.util.Date;

public interface ITimeSeriesChartPoint
{
	Date getDomainValue();

	Number getRangeValue();
}
