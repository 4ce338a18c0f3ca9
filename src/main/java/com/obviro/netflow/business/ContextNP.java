/*
 * Holds search criteria as a bean that is not persisted: absolute start and end dates or a
 * relative time frame given by name, unit and value, plus limit, sort, summary, calculation and
 * data point types, direction, and a keyed table of ContextData entries. Most members are plain
 * get/set pairs over private fields. The table is created with the object, and the table setter
 * swaps a null argument for a new empty table, so the keyed lookup and put can use it without a
 * null check.
 */
package com.obviro.netflow.business;

import com.obviro.runtime.AbstractNPBean;
import com.obviro.runtime.OWBaseHashtable;

import java.util.Date;

/**
 * A non-persistable object to store the search criteria.
 */
public class ContextNP extends AbstractNPBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Date setters store the caller's object itself, so changing that Date afterwards changes
	 * these criteria too.
	 */
	private Date absoluteEndTime;
	private Date absoluteStartTime;
	private String calculationType;
	/**
	 * Created eagerly so keyed lookups and puts work on a freshly built bean; the ContextData
	 * class literal is handed to the table's constructor.
	 */
	private OWBaseHashtable<ContextData> contextKeys = new OWBaseHashtable<ContextData>(
			ContextData.class);
	private String dataPointType;
	/**
	 * Stays 0 until set, since int fields default to zero.
	 */
	private int limit;
	private String limitTypeResourceKey;
	private String relativeTimeFrameName;
	private String relativeTimeUnit;
	/**
	 * Stays 0 until set; read together with relativeTimeUnit and relativeTimeFrameName.
	 */
	private int relativeTimeValue;
	private String sortCriteria;
	private String summaryType;
	private String timeRangeType;

	private String direction;

	public Date getAbsoluteEndTime() {
		return absoluteEndTime;
	}

	public void setAbsoluteEndTime(Date absoluteEndTime) {
		this.absoluteEndTime = absoluteEndTime;
	}

	public Date getAbsoluteStartTime() {
		return absoluteStartTime;
	}

	public void setAbsoluteStartTime(Date absoluteStartTime) {
		this.absoluteStartTime = absoluteStartTime;
	}

	public String getCalculationType() {
		return calculationType;
	}

	public void setCalculationType(String calculationType) {
		this.calculationType = calculationType;
	}

	/**
	 * Returns the field itself rather than a copy, so entries the caller adds show up in later
	 * keyed lookups.
	 */
	public OWBaseHashtable<ContextData> getContextKeys() {
		return contextKeys;
	}

	
	/**
	 * Looks up one entry by key; an absent key gives whatever the table's get returns for a miss.
	 */
	public ContextData getContextKeys(String key) {
		return contextKeys.get(key);
	}
	
	public void setContextKeys(OWBaseHashtable<ContextData> contextKeys) {
		this.contextKeys = contextKeys;

		// A null argument is replaced with a new empty table, so contextKeys is never left null.
		if (this.contextKeys == null) {
			this.contextKeys = new OWBaseHashtable<ContextData>(
					ContextData.class);
		}
	}

	/**
	 * Takes the value first and the key second, the reverse of the order passed to the table's put
	 * below.
	 */
	public void setContextKeys(ContextData value, String key) {
		contextKeys.put(key, value);
	}

	public String getDataPointType() {
		return dataPointType;
	}

	public void setDataPointType(String dataPointType) {
		this.dataPointType = dataPointType;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getLimitTypeResourceKey() {
		return limitTypeResourceKey;
	}

	public void setLimitTypeResourceKey(String limitTypeResourceKey) {
		this.limitTypeResourceKey = limitTypeResourceKey;
	}

	public String getRelativeTimeFrameName() {
		return relativeTimeFrameName;
	}

	public void setRelativeTimeFrameName(String relativeTimeFrameName) {
		this.relativeTimeFrameName = relativeTimeFrameName;
	}

	public String getRelativeTimeUnit() {
		return relativeTimeUnit;
	}

	public void setRelativeTimeUnit(String relativeTimeUnit) {
		this.relativeTimeUnit = relativeTimeUnit;
	}

	public int getRelativeTimeValue() {
		return relativeTimeValue;
	}

	public void setRelativeTimeValue(int relativeTimeValue) {
		this.relativeTimeValue = relativeTimeValue;
	}

	public String getSortCriteria() {
		return sortCriteria;
	}

	public void setSortCriteria(String sortCriteria) {
		this.sortCriteria = sortCriteria;
	}

	public String getSummaryType() {
		return summaryType;
	}

	public void setSummaryType(String summaryType) {
		this.summaryType = summaryType;
	}

	public String getTimeRangeType() {
		return timeRangeType;
	}

	public void setTimeRangeType(String timeRangeType) {
		this.timeRangeType = timeRangeType;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

}
