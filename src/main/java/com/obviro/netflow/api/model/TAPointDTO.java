package com.obviro.netflow.api.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One point of an object's series: its time and its value.
 */
public class TAPointDTO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private Date time;
	/**
	 * A Number, so integral counts and fractional rates share one field.
	 */
	private Number value;

	public void setTime(Date pTime) {
		time = pTime;
	}

	public Date getTime() {
		return time;
	}

	public void setValue(Number pValue) {
		value = pValue;
	}

	public Number getValue() {
		return value;
	}
}
