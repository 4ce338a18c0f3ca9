/*
 * Groups one saved view: its name, the query context, GUI panel switches and the current chart
 * view. Fields start null, and setters keep the given objects without copying, so shared instances
 * stay linked.
 */
package com.obviro.netflow.api.model;

import java.io.Serializable;

/**
 * Netflow Analyzer User View Data transfer object
 * 
 */
public class TAViewConfigDTO implements Serializable {
	private String viewName;
	private TAContextDTO context;
	private TAGUIConfigDTO guiConfig;
	/**
	 * Chart type holder for the view now displayed.
	 */
	private TAChartViewDTO currentView;

	public TAViewConfigDTO() {
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public String getViewName() {
		return viewName;
	}

	public void setContext(TAContextDTO context) {
		this.context = context;
	}

	public TAContextDTO getContext() {
		return context;
	}

	public TAChartViewDTO getCurrentView() {
		return currentView;
	}

	public void setCurrentView(TAChartViewDTO currentView) {
		this.currentView = currentView;
	}

	public void setGuiConfig(TAGUIConfigDTO guiConfig) {
		this.guiConfig = guiConfig;
	}

	public TAGUIConfigDTO getGuiConfig() {
		return guiConfig;
	}
}
