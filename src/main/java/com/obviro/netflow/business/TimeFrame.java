/*
 * Predefined lookback windows, each with its length in minutes and a resource key equal to its
 * name.
 */
package com.obviro.netflow.business;

public enum TimeFrame implements INetFlowResourceObject {
	Last15Minutes(15, "Last15Minutes"),
	LastHour(60, "LastHour"),
	Last6Hours(360, "Last6Hours"),
	Last24Hours(1440, "Last24Hours"),
	/**
	 * Lengths are multiples of 1440 minutes per day: 7200 is 5 days, 43200 is 30 days and 525600
	 * is 365 days.
	 */
	Last5Days(7200, "Last5Days"),			
	Last30Days(43200, "Last30Days"),
	Last12Months(525600, "Last12Months");
	
	private int minutes;
	private String resourceKey;
	
	public int getMinutes() { return minutes; }
	TimeFrame(int pMinutes, String pResourceKey) { minutes = pMinutes; resourceKey = pResourceKey; 	}

	@Override
	public String getResourceString() { return TAResourceBundle.getTAString(resourceKey); }

	@Override
	public String getResourceKey() { return resourceKey; }
}
