/*
 * Describes a query time window in one of three modes: absolute start and end dates, a count of
 * TimeUnit before now, or a named TimeFrame before now. Each setRange overload stores its values
 * and switches the mode, leaving the other modes' fields untouched. getStartTime and getEndTime
 * branch on the mode and compute relative bounds from the clock at each call. The mode must be set
 * by constructor or setRange before any is-method or getter, since each one dereferences it.
 */
package com.obviro.netflow.business;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class TimeRange implements Serializable {
	
	public enum TimeRangeType { Absolute, NamedRelative, Relative }
	
	private TimeRangeType timeRangeType;
	private Date absoluteStartTime;
	private Date absoluteEndTime;
	private int relativeTimeValue;
	private TimeUnit relativeTimeUnit;
	private TimeFrame namedRelativeTimeFrame;

	public TimeRange() {
	}
	
	public TimeRange(TimeRangeType pTimeRangeType) {
		timeRangeType = pTimeRangeType;
	}
	
	public boolean isAbsolute() { 
		return timeRangeType.equals(TimeRangeType.Absolute);
	}
	
	public boolean isRelative() { 
		return timeRangeType.equals(TimeRangeType.Relative);
	}

	public boolean isNamedRelative() {
		return timeRangeType.equals(TimeRangeType.NamedRelative);
	}
	
	public void setRange(Date pStartTime, Date pEndTime) { 
		absoluteStartTime = pStartTime;
		absoluteEndTime = pEndTime;
		timeRangeType = TimeRangeType.Absolute;
	}

	/**
	 * Takes millisecond epoch values and wraps each in a new Date.
	 */
	public void setRange(long pStartTime, long pEndTime) { 
		absoluteStartTime = new Date(pStartTime);
		absoluteEndTime = new Date(pEndTime);
		timeRangeType = TimeRangeType.Absolute;
	}
	
	public void setRange(int pValue, TimeUnit pUnit) {
		relativeTimeValue = pValue;
		relativeTimeUnit = pUnit;
		timeRangeType = TimeRangeType.Relative;		
	}
	
	public void setRange(TimeFrame pTimeFrame) {
		namedRelativeTimeFrame = pTimeFrame;
		timeRangeType = TimeRangeType.NamedRelative;
	}
	
	/**
	 * Absolute mode returns the stored date, relative mode subtracts value times unit from now,
	 * and named relative mode subtracts the frame's minutes. Start and end read the clock
	 * separately, so a relative window's bounds come from two different instants.
	 */
	public Date getStartTime() throws Exception {
		Date _startTime = null;
		
		if (timeRangeType.equals(TimeRangeType.Absolute))
			_startTime = absoluteStartTime;
		else if (timeRangeType.equals(TimeRangeType.Relative)) {
			// Zero or negative values are rejected, so a relative range needs at least 1 unit.
			if (relativeTimeValue <= 0)
				throw new Exception("Relative time value has not been set.");
			if (relativeTimeUnit == null)
				throw new Exception("Relative time unit has not been set.");
			
			_startTime = getRelativeStartTime();
		}
		else if (timeRangeType.equals(TimeRangeType.NamedRelative)) {
			if (namedRelativeTimeFrame == null)
				throw new Exception("Named relative time frame has not been set.");
			
			_startTime = getNamedRelativeStartTime();
		}
		
		return _startTime;
	}
	
	public Date getEndTime() throws Exception {
		Date _endTime = null;
		
		if (timeRangeType.equals(TimeRangeType.Absolute))
			_endTime = absoluteEndTime;
		else if (timeRangeType.equals(TimeRangeType.Relative)) {
			if (relativeTimeValue <= 0)
				throw new Exception("Relative time value has not been set.");
			if (relativeTimeUnit == null)
				throw new Exception("Relative time unit has not been set.");
			
			// Relative and named relative windows both end at the current time.
			_endTime = new Date();
		}
		else if (timeRangeType.equals(TimeRangeType.NamedRelative)) {
			if (namedRelativeTimeFrame == null)
				throw new Exception("Named relative time frame has not been set.");
			
			_endTime = new Date();
		}
		
		return _endTime;		
	}
	
	/**
	 * Throws unless the mode is Relative and a positive value is set.
	 */
	public int getRelativeTimeValue() throws Exception {
		if (!timeRangeType.equals(TimeRangeType.Relative))
			throw new Exception("Not a relative time range");
		else if (relativeTimeValue <= 0)
			throw new Exception("Relative time value has not been set");
		
		return relativeTimeValue;
	}

	public TimeUnit getRelativeTimeUnit() throws Exception {
		if (!timeRangeType.equals(TimeRangeType.Relative))
			throw new Exception("Not a relative time range");
		else if (relativeTimeUnit == null)
			throw new Exception("Relative time unit has not been set");
		
		return relativeTimeUnit;
	}
	
	public TimeFrame getTimeFrame() throws Exception {
		if (!timeRangeType.equals(TimeRangeType.NamedRelative))
			throw new Exception("Not a named relative time range");
		else if (namedRelativeTimeFrame == null)
			throw new Exception("Named relative time frame has not been set");
		
		return namedRelativeTimeFrame;
	}
	
	/**
	 * Steps a Calendar set to now back by the value in the matching field, and each TimeUnit
	 * constant has a branch. For example, 3 Days gives now minus 3 days via DAY_OF_YEAR, with
	 * Calendar carrying across year boundaries.
	 */
	private Date getRelativeStartTime() {
		Calendar _cal = Calendar.getInstance();
		
		if (relativeTimeUnit.equals(TimeUnit.Seconds)) 
			_cal.add(Calendar.SECOND, -this.relativeTimeValue);
		else if (relativeTimeUnit.equals(TimeUnit.Minutes)) 
			_cal.add(Calendar.MINUTE, -this.relativeTimeValue);
		else if (relativeTimeUnit.equals(TimeUnit.Hours)) 
			_cal.add(Calendar.HOUR, -this.relativeTimeValue);
		else if (relativeTimeUnit.equals(TimeUnit.Days)) 
			_cal.add(Calendar.DAY_OF_YEAR, -this.relativeTimeValue);
		else if (relativeTimeUnit.equals(TimeUnit.Weeks)) 
			_cal.add(Calendar.WEEK_OF_YEAR, -this.relativeTimeValue);
		else if (relativeTimeUnit.equals(TimeUnit.Months)) 
			_cal.add(Calendar.MONTH, -this.relativeTimeValue);
		else if (relativeTimeUnit.equals(TimeUnit.Years)) 
			_cal.add(Calendar.YEAR, -this.relativeTimeValue);

		return _cal.getTime();
	}
	
	/**
	 * Subtracts the frame's minutes from now, so LastHour gives now minus 60 minutes and Last5Days
	 * gives now minus 7200.
	 */
	private Date getNamedRelativeStartTime() {
		int _timeFrameMinutes = namedRelativeTimeFrame.getMinutes();
		
		Calendar _cal = Calendar.getInstance();
		_cal.add(Calendar.MINUTE, -_timeFrameMinutes);

		return _cal.getTime();
	}
}
