/*
 * Serializable pair of a timestamp and a numeric value; the constructor and setter that take a
 * long read it as milliseconds since the epoch and wrap it in a Date.
 */
package com.obviro.netflow.business;

import java.io.Serializable;
import java.util.Date;

public class DataPoint implements Serializable {
	private Date timeValue;
	private double dataValue;

	public DataPoint() {
	}

	public DataPoint(final Date pTimeValue, final double pDataValue) {
		timeValue = pTimeValue;
		dataValue = pDataValue;
	}

	public DataPoint(final long pTimeValue, final double pDataValue) {
		this(new Date(pTimeValue), pDataValue);
		return;
	}

	public Date getTimeValue() {
		return timeValue;
	}

	public void setTimeValue(final Date pTimeValue) {
		timeValue = pTimeValue;
	}

	public void setTimeValue(final long pTimeValue) {
		setTimeValue(new Date(pTimeValue));
		return;
	}

	public double getDataValue() {
		return dataValue;
	}

	/**
	 * Takes a long that is widened to double, so a fractional value cannot be stored through this
	 * setter.
	 */
	public void setDataValue(final long pDataValue) {
		this.dataValue = pDataValue;
		return;
	}

}
