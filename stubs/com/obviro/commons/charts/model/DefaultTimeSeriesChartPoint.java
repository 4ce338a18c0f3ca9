/*
 * Small replacement for the charts library's DefaultTimeSeriesChartPoint: a time and its value.
 */
package com.obviro.commons.charts.model;

import java.util.Date;

public class DefaultTimeSeriesChartPoint implements ITimeSeriesChartPoint
{
	private final Date domainValue;
	private final Number rangeValue;

	public DefaultTimeSeriesChartPoint(Date pDomainValue, Number pRangeValue)
	{
		domainValue = pDomainValue;
		rangeValue = pRangeValue;
	}

	public Date getDomainValue()
	{
		return domainValue;
	}

	public Number getRangeValue()
	{
		return rangeValue;
	}
}
