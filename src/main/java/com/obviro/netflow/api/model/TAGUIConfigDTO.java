/*
 * Holds eleven boolean switches for the analyzer screen: which panels are open or shown, whether
 * search and config panel toggling are allowed, which table columns appear, and the smart chart
 * setting. Each flag has its own is/set pair, and no flag depends on another here.
 */
package com.obviro.netflow.api.model;

import java.io.Serializable;

/**
 * No constructor sets a flag, so a new instance has every switch false: panels closed, search and
 * toggling disallowed, extra columns hidden.
 */
public class TAGUIConfigDTO implements Serializable
{
	/**
	 * Two kinds of flag follow: allow flags that grant a feature, and open or showing flags that
	 * record a panel's state.
	 */
	private boolean statusPanelShowing;
	private boolean allowConfigPanelToggle;
	private boolean allowSearch;
	private boolean chartPanelOpen;
	private boolean detailTablePanelOpen;
	private boolean viewSettingsPanelOpen;
	private boolean timeSettingsPanelOpen;
	private boolean configSettingsPanelOpen;
	private boolean showColorCodeColumn;
	private boolean showActionColumn;
	private boolean smartChart;

	public boolean isAllowSearch()
	{
		return allowSearch;
	}

	/**
	 * Plain assignment; turning search on here changes no other flag.
	 */
	public void setAllowSearch(boolean pValue)
	{
		allowSearch = pValue;
	}
	
	public boolean isShowColorCodeColumn()
	{
		return showColorCodeColumn;
	}

	public void setShowColorCodeColumn(boolean pValue)
	{
		showColorCodeColumn = pValue;
	}

	public boolean isShowActionColumn()
	{
		return showActionColumn;
	}

	public void setShowActionColumn(boolean pValue)
	{
		showActionColumn = pValue;
	}

	public boolean isStatusPanelShowing()
	{
		return statusPanelShowing;
	}

	public void setStatusPanelShowing(boolean pValue)
	{
		statusPanelShowing = pValue;
	}

	public boolean isViewSettingsPanelOpen()
	{
		return viewSettingsPanelOpen;
	}

	public void setViewSettingsPanelOpen(boolean pValue)
	{
		viewSettingsPanelOpen = pValue;
	}

	public boolean isTimeSettingsPanelOpen()
	{
		return timeSettingsPanelOpen;
	}

	public void setTimeSettingsPanelOpen(boolean pValue)
	{
		timeSettingsPanelOpen = pValue;
	}

	public boolean isConfigSettingsPanelOpen()
	{
		return configSettingsPanelOpen;
	}

	public void setConfigSettingsPanelOpen(boolean pValue)
	{
		configSettingsPanelOpen = pValue;
	}

	public boolean isAllowConfigPanelToggle()
	{
		return allowConfigPanelToggle;
	}

	public void setAllowConfigPanelToggle(boolean pValue)
	{
		allowConfigPanelToggle = pValue;
	}

	public boolean isChartPanelOpen()
	{
		return chartPanelOpen;
	}

	public void setChartPanelOpen(boolean pValue)
	{
		chartPanelOpen = pValue;
	}

	public boolean isDetailTablePanelOpen()
	{
		return detailTablePanelOpen;
	}

	public void setDetailTablePanelOpen(boolean pValue)
	{
		detailTablePanelOpen = pValue;
	}

	public boolean isSmartChart()
	{
		return smartChart;
	}

	public void setSmartChart(boolean pValue)
	{
		smartChart = pValue;
	}
}
