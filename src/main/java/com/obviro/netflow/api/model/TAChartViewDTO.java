/*
 * Holds a view's chart type as a plain string, which stays null until setChartType is called.
 */
package com.obviro.netflow.api.model;

import java.io.Serializable;

/**
 * Netflow Analyzer chart view object
 * 
 */
public class TAChartViewDTO implements Serializable
{
	private String chartType;

	/**
	 * Constructor
	 */
	public TAChartViewDTO()
	{
	}
	
	public void setChartType(String pChartType)
	{
		chartType = pChartType;
	}

	public String getChartType()
	{
		return chartType;
	}
}
