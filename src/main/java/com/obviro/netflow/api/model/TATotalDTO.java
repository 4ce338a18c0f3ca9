/*
 * Pairs an attribute name with a numeric value.
 */
package com.obviro.netflow.api.model;

import java.io.Serializable;

/**
 * DTO object to save attribute/value pairs
 *  
 */
public class TATotalDTO implements Serializable {

	private static final long serialVersionUID = 1593302185493861100L;
	private String attributeName;
	/**
	 * Number lets one field hold Long counters or Double rates without a separate field for each
	 * type.
	 */
	private Number value;
	
	public void setAttributeName(String pAttributeName) {
		attributeName = pAttributeName;
	}
	
	public String getAttributeName() {
		return attributeName;
	}

	public void setValue(Number pValue) {
		value = pValue;
	}

	public Number getValue() {
		return value;
	}
}
