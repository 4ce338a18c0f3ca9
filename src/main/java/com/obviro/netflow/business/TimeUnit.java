/*
 * Units for relative time ranges, each with an integer code that decode maps back to a constant,
 * returning null for a code no constant holds. The resource key is the constant's name.
 */
package com.obviro.netflow.business;

public enum TimeUnit implements INetFlowResourceObject {
	Seconds(1),
	Minutes(2),
	Hours(3),
	Days(4),
	Weeks(5),
	Months(6),
	Years(8)
	;
	
	int code;
	
	TimeUnit(int code) {
		this.code = code;
	}
	
	public String getResourceString() {
		return TAResourceBundle.getTAString(toString());
	}

	public String getResourceKey() {
		return toString();
	}
	
	public int getCode() {
		return code;
	}

	public static TimeUnit decode(int code) {
		for (TimeUnit timeUnit : TimeUnit.values()) {
			if (timeUnit.getCode() == code) return timeUnit;
		}
		return null;
	}
}
