/*
 * Holds one time series: start and end dates, a list of chart points, and a scale made of a time
 * unit and an interval. addDataPoint appends points in call order, and setScale turns a scale name
 * into the matching unit and interval pair.
 */
package com.obviro.netflow.business;

import com.obviro.commons.charts.model.DefaultTimeSeriesChartPoint;
import com.obviro.commons.charts.model.ITimeSeriesChartData.TimeUnitType;
import com.obviro.commons.charts.model.ITimeSeriesChartPoint;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DataSeries implements Serializable {
	protected Date startTime;
	protected Date endTime;
	/**
	 * Kept in insertion order with no sorting or duplicate check, so callers must add points
	 * already in time order if order matters.
	 */
	protected List<ITimeSeriesChartPoint> dataPoints; // List<DefaultTimeSeriesChartPoint>
	protected TimeUnitType timeUnit;
	protected int interval;

	public DataSeries() {
		dataPoints = new LinkedList<ITimeSeriesChartPoint>();
	}

	public void setStartTime(final Date pStartTime) {
		startTime = pStartTime;
		return;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setEndTime(final Date pEndTime) {
		endTime = pEndTime;
		return;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void addDataPoint(final Date pTimeValue, final double pDataValue) {
		dataPoints.add(new DefaultTimeSeriesChartPoint(pTimeValue, pDataValue));
		return;
	}

	public List<ITimeSeriesChartPoint> getDataPoints() {
		return dataPoints;
	}

	public void setTimeUnit(final TimeUnitType pUnit) {
		timeUnit = pUnit;
		return;
	}

	public TimeUnitType getTimeUnit() {
		return timeUnit;
	}

	public void setInterval(final int pInterval) {
		interval = pInterval;
		return;
	}

	public int getInterval() {
		return interval;
	}

	/**
	 * "10min" gives MINUTE with interval 10; any string not matched, including an empty one, falls
	 * through to WEEK with interval 1, and a null argument throws NullPointerException at the
	 * first equals.
	 */
	public void setScale(final String pTimeUnit) {
		if (pTimeUnit.equals("1min")) {
			setTimeUnit(TimeUnitType.MINUTE);
			setInterval(1);
		} else if (pTimeUnit.equals("10min")) {
			setTimeUnit(TimeUnitType.MINUTE);
			setInterval(10);
		} else if (pTimeUnit.equals("hourly")) {
			setTimeUnit(TimeUnitType.HOUR);
			setInterval(1);
		} else if (pTimeUnit.equals("daily")) {
			setTimeUnit(TimeUnitType.DAY);
			setInterval(1);
		} else { // it could be an empty string
			setTimeUnit(TimeUnitType.WEEK);
			setInterval(1);
		}
		return;
	}

}
