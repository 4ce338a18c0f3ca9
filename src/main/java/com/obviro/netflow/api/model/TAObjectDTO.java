/*
 * Carries one result entry to API clients: a display name and percent share, a time series of
 * points, named totals, nested flows, exporter identifiers, ASN, context data and IP address.
 * TAFlowDTO extends this class, so each flow holds the same fields and can carry flows of its own.
 * Accessors store and return values directly, except setFlows, which copies its argument.
 */
package com.obviro.netflow.api.model;

import com.obviro.netflow.business.TAContextValue;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class TAObjectDTO implements Serializable {

	private static final long serialVersionUID = 6758636891582784682L;
	private String displayName;
	/**
	 * Primitive, so it reads 0.0 until setPercent is called.
	 */
	private double percent;
	private List<TAPointDTO> series;
	private List<TATotalDTO> totals;
	private List<TAFlowDTO> flows;
	/**
	 * Explicit null initializers match the Java default; these exporter strings stay null until
	 * set.
	 */
	private String exporterEqMgr = null;
	private String exporterSubComp = null;
	private TAContextValue exporter;
	private String asn;
	private TAContextDataDTO contextData;
	private String exporterIP = null;
	private String exporterNameEqMgr = null;
	/**
	 * A boxed Integer lets a missing interface index stay null instead of reading as 0.
	 */
	private Integer exporterIfIndex = null;
	private String ipAddress = null;

	public String getDisplayName() { 
		return displayName;
	}

	public void setDisplayName(String pDisplayName) {
		displayName = pDisplayName;
	}

	public double getPercent() {
		return percent;
	}

	public void setPercent(double pPercent) {
		percent = pPercent;
	}

	public String getExporterEqMgr() {
		return exporterEqMgr;
	}

	public void setExporterEqMgr(String exporterEqMgr) {
		this.exporterEqMgr = exporterEqMgr;
	}

	public String getExporterSubComp() {
		return exporterSubComp;
	}

	public void setExporterSubComp(String exporterSubComp) {
		this.exporterSubComp = exporterSubComp;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show up here; setSeries
	 * does the same.
	 */
	public void setTotals(List<TATotalDTO> pTotals) {
		totals = pTotals;
	}

	public List<TATotalDTO> getTotals() {
		return totals;
	}

	public void setSeries(List<TAPointDTO> pSeries) {
		series = pSeries;
	}

	public List<TAPointDTO> getSeries() {
		return series;
	}

	public TAContextValue getExporter() {
		return exporter;
	}

	public void setExporter(TAContextValue exporter) {
		this.exporter = exporter;
	}

	/**
	 * @return the exporterIP
	 */
	public String getExporterIP() {
		return exporterIP;
	}

	/**
	 * @param exporterIP
	 *            the exporterIP to set
	 */
	public void setExporterIP(String exporterIP) {
		this.exporterIP = exporterIP;
	}

	/**
	 * @return the exporterNameEqMgr
	 */
	public String getExporterNameEqMgr() {
		return exporterNameEqMgr;
	}

	/**
	 * @param exporterNameEqMgr
	 *            the exporterNameEqMgr to set
	 */
	public void setExporterNameEqMgr(String exporterNameEqMgr) {
		this.exporterNameEqMgr = exporterNameEqMgr;
	}

	/**
	 * @return the exporterIfIndex
	 */
	public Integer getExporterIfIndex() {
		return exporterIfIndex;
	}

	/**
	 * @param exporterIfIndex
	 *            the exporterIfIndex to set
	 */
	public void setExporterIfIndex(Integer exporterIfIndex) {
		this.exporterIfIndex = exporterIfIndex;
	}

	public void setAsn(String pAsn) {
		asn = pAsn;
	}

	public String getAsn() {
		return asn;
	}

	public void setContextData(TAContextDataDTO pContextData) {
		contextData = pContextData;
	}

	public TAContextDataDTO getContextData() {
		return contextData;
	}

	/**
	 * Copies the list with Lists.newArrayList, unlike setTotals and setSeries; a null argument
	 * throws NullPointerException.
	 */
	public void setFlows(List<TAFlowDTO> pFlows) {
		flows = Lists.newArrayList(pFlows);
	}

	/**
	 * Returns the internal copy, so changes made through it affect this object.
	 */
	public List<TAFlowDTO> getFlows() {
		return flows;
	}

	/**
	 * Returns the IP Address for this object
	 * 
	 * @return String
	 */
	public String getIPAddress() {
		return ipAddress;
	}

	/**
	 * Sets the IP Address for this element
	 * 
	 * @param pIPAddress
	 */
	public void setIPAddress(String pIPAddress) {
		ipAddress = pIPAddress;
	}
}
