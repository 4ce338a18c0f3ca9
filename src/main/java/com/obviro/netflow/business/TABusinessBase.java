/*
 * Holds the data for one reported network entity: context values keyed by TAContextKey, one total
 * per sort criterion, a time series of points, a display name, and exporter and IP fields filled
 * by setters. A subclass is rebuilt from stored ContextData by fromContextData, which creates the
 * class by reflection and then calls loadContextData. toDTO flattens all of this into a
 * TAObjectDTO and adds extra fields depending on the runtime subclass. The static helper
 * getExporterNameAndSetContextValue reads an exporter name from a result row, adds a sub-component
 * name when it can, and stores the result as a context value.
 */
package com.obviro.netflow.business;

import com.obviro.commons.charts.model.ITimeSeriesChartPoint;
import com.obviro.core.bom.OWBOMAPIException;
import com.obviro.netflow.TAEntityLookupHelper;
import com.obviro.netflow.api.model.TACompositeDataDTO;
import com.obviro.netflow.api.model.TAContextDataDTO;
import com.obviro.netflow.api.model.TAFlowDTO;
import com.obviro.netflow.api.model.TAObjectDTO;
import com.obviro.netflow.api.model.TAPointDTO;
import com.obviro.netflow.api.model.TATotalDTO;
import com.google.common.collect.Lists;
import com.rendion.ajl.DB;
import com.rendion.ajl.HashObject;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public abstract class TABusinessBase implements IContextData, Serializable
{
	private static Logger log = Logger.getLogger(TABusinessBase.class);

	/**
	 * dataSeries, contextValues and total are created in the constructor and have no setters, so
	 * they are never null.
	 */
	private DataSeries dataSeries;
	/**
	 * Holds one value per key; setContextValue replaces any value already stored under the same
	 * key.
	 */
	private HashMap<TAContextKey, TAContextValue> contextValues;
	private Object uniqueId;
	private TABusinessResultMapper resultMapper;
	/**
	 * getTotal(null) returns 0 without reading this map, even when setTotal stored a value under a
	 * null key.
	 */
	private HashMap<TASortCriteria, Number> total;
	private String displayName;

	/**
	 * These start as null and change only through their setters; toDTO copies only some of them,
	 * chosen by subclass.
	 */
	private String exporterEqMgr = null;
	private String exporterIP = null;
	private String exporterNameEqMgr = null;
	private String exporterSubComp = null;
	private Integer exporterIfIndex = null;
	private String exporterNameSubComp = null;
	private String ipAddress = null;

	public TABusinessBase()
	{
		contextValues = new HashMap<TAContextKey, TAContextValue>();
		total = new HashMap<TASortCriteria, Number>();
		dataSeries = new DataSeries();
	}// ctor

	public String getIPAddress()
	{
		return ipAddress;
	}

	public void setIPAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	/**
	 * This is a non-static inner class, so each mapper instance is bound to an enclosing
	 * TABusinessBase. mapRow turns one result row into an object.
	 */
	public abstract class TABusinessResultMapper extends DB.ResultMapper
			implements Serializable
	{
		public abstract Object mapRow(HashObject pRow) throws Exception;

	}// TABusinessResultMapper

	/**
	 * A null pData gives null. Otherwise the stored class name must name a TABusinessBase subclass
	 * that has a public no-argument constructor. A missing class, a wrong type or a failed
	 * construction is rethrown as RuntimeException before loadContextData runs.
	 */
	public static TABusinessBase fromContextData(ContextData pData) throws RuntimeException
	{
		TABusinessBase _object = null;
		if (pData != null)
		{
			String _name = pData.getClassName();
			try
			{
				_object = (TABusinessBase) Class.forName(_name).newInstance();
			}
			catch (Exception _e)
			{
				throw new RuntimeException("Error creating concrete instance of TABusinessBase", _e);
			}
			_object.loadContextData(pData);
		}
		return _object;
	}// fromContextData

	public Object getUniqueId()
	{
		return uniqueId;
	}// getUniqueId

	public void setUniqueId(Object pUniqueId)
	{
		uniqueId = pUniqueId;
	}// setUniqueId

	public String getDisplayName()
	{
		return displayName;
	}// getDisplayName

	public void setDisplayName(String pDisplayName)
	{
		displayName = pDisplayName;
	}// setDisplayName

	public String getExporterEqMgr()
	{
		return exporterEqMgr;
	}

	public void setExporterEqMgr(String exporterEqMgr)
	{
		this.exporterEqMgr = exporterEqMgr;
	}

	public String getExporterIP()
	{
		return exporterIP;
	}

	public void setExporterIP(String exporterIP)
	{
		this.exporterIP = exporterIP;
	}

	public String getExporterNameEqMgr()
	{
		return exporterNameEqMgr;
	}

	public void setExporterNameEqMgr(String exporterNameEqMgr)
	{
		this.exporterNameEqMgr = exporterNameEqMgr;
	}

	public String getExporterSubComp()
	{
		return exporterSubComp;
	}

	public void setExporterSubComp(String exporterSubComp)
	{
		this.exporterSubComp = exporterSubComp;
	}

	public Integer getExporterIfIndex()
	{
		return exporterIfIndex;
	}

	public void setExporterIfIndex(Integer exporterIfIndex)
	{
		this.exporterIfIndex = exporterIfIndex;
	}

	public String getExporterNameSubComp()
	{
		return exporterNameSubComp;
	}

	public void setExporterNameSubComp(String exporterNameSubComp)
	{
		this.exporterNameSubComp = exporterNameSubComp;
	}

	public TABusinessResultMapper getResultMapper()
	{
		return resultMapper;
	}

	protected void setResultMapper(TABusinessResultMapper pMapper)
	{
		resultMapper = pMapper;
	}// setResultMapper

	/**
	 * Returns the live map rather than a copy, so changes made by callers affect this object.
	 */
	protected HashMap<TAContextKey, TAContextValue> getIDs()
	{
		return contextValues;
	}// getIDs

	public TAContextValue getContextValue(TAContextKey pContextKey)
	{
		return contextValues.get(pContextKey);
	}// getContextValue

	public void setContextValue(TAContextKey pContextKey, TAContextValue pValue)
	{
		contextValues.put(pContextKey, pValue);
	}// setContextValue

	/**
	 * Returns null until a value has been stored under ExporterSubComp.
	 */
	public TAContextValue getExporter()
	{
		return getContextValue(TAContextKey.ExporterSubComp);
	}// getExporter

	public DataSeries getDataSeries()
	{
		return dataSeries;
	}// getDataSeries

	public void addDataPoint(Date pTimeValue, double pDataValue)
	{
		dataSeries.addDataPoint(pTimeValue, pDataValue);
	}// addDataPoint

	/**
	 * A criterion with no entry gives Long 0. For example, with totals {A=5}, getTotal(B) returns
	 * 0 and getTotal(A) returns 5.
	 */
	public Number getTotal(TASortCriteria pSortCriteria)
	{
		if (pSortCriteria != null)
		{
			return total.get(pSortCriteria) != null
					? total.get(pSortCriteria)
					: Long.valueOf(0L);
		}// if
		else
			return 0L;
	}// getTotal

	public void setTotal(TASortCriteria pSortCriteria, Number pValue)
	{
		total.put(pSortCriteria, pValue);
	}// setTotal

	/*
	 * 
	 * TODO Needs to be more generic -- right now each supported type of
	 * bizobject is checked for explicitly below.
	 * 
	 * Each bizobject will have to provide a mapping to each DTO parameter, as well as populate each value, if not null, accordingly. 
	 */
	public TAObjectDTO toDTO()
	{
		// Fills the DTO in this order: series points, display name, totals, context data,
		// exporter, and then the fields that depend on the subclass.
		TAObjectDTO dto = new TAObjectDTO();
		List<ITimeSeriesChartPoint> points = dataSeries.getDataPoints();

		List<TAPointDTO> dtoPoints = Lists.newArrayList();
		for (ITimeSeriesChartPoint point : points)
		{
			TAPointDTO pt = new TAPointDTO();
			pt.setTime(point.getDomainValue());
			pt.setValue(point.getRangeValue());
			dtoPoints.add(pt);
		}// for
		dto.setSeries(dtoPoints);
		dto.setDisplayName(getDisplayName());
		List<TATotalDTO> totals = Lists.newArrayList();
		// Totals follow HashMap iteration order, so their order in the list is not fixed. Each
		// criterion's toString becomes the attribute name.
		for (Map.Entry<TASortCriteria, Number> entry : total.entrySet())
		{
			TATotalDTO totalDTO = new TATotalDTO();
			totalDTO.setAttributeName(entry.getKey().toString());
			totalDTO.setValue(entry.getValue());
			totals.add(totalDTO);
		}// for
		dto.setTotals(totals);
		// The result must not be null here, because its members are read directly.
		ContextData contextData = this.getContextData();
		// Composite data gets a TACompositeDataDTO so that child entries can be attached to it
		// below.
		TAContextDataDTO contextDTO = contextData instanceof CompositeData
				? new TACompositeDataDTO()
				: new TAContextDataDTO();
		contextDTO.setClassName(contextData.getClassName());
		contextDTO.setContextKey(contextData.getContextKey());
		contextDTO.setContextValue(contextData.getContextValue());
		if (contextData instanceof CompositeData)
		{
			List<TAContextDataDTO> compositeDTO = Lists.newArrayList();
			HashMap<String, ContextData> map = ((CompositeData) contextData).getCompositeData()
					.getHashMap();
			// Children are copied one level deep, as class name, key and value only. If the map is
			// null, no child list is set.
			if (map != null)
			{
				for (ContextData data : map.values())
				{
					TAContextDataDTO dataDTO = new TAContextDataDTO();
					dataDTO.setClassName(data.getClassName());
					dataDTO.setContextKey(data.getContextKey());
					dataDTO.setContextValue(data.getContextValue());
					compositeDTO.add(dataDTO);
				}// for
				((TACompositeDataDTO) contextDTO).setCompositeData(compositeDTO);
			}// if
		}// if
		dto.setContextData(contextDTO);
		dto.setExporter(getExporter());

		// EXPORTER ITEMS
		if (this instanceof ExporterEqMgr)
		{
			dto.setExporterIP(getExporterIP());
		}// if
		if (this instanceof ExporterSubComp)
		{
			dto.setExporterIfIndex(getExporterIfIndex());
			dto.setExporterIP(getExporterIP());
			dto.setExporterNameEqMgr(getExporterNameEqMgr());
		}// if
		
		if (this instanceof AutonomousSystem)
		{
			dto.setAsn(((AutonomousSystem) this).getASN());
		}

		//HANDLE CONVERSATION FLOW STUFF 
		if(this instanceof Conversation)
		{
			// getFlows must return a non-null list. Each flow becomes a DTO in list order.
			List<Flow> flows = ((Conversation)this).getFlows();
			List<TAFlowDTO> flowDTOs = Lists.newArrayList();
			for(Flow flow : flows)
			{
				flowDTOs.add(flow.toFlowDTO());
			}
			dto.setFlows(flowDTOs);
		}
		
		//HANDLE ENDPOINT IP ADDRESS 
		if( this instanceof Endpoint || this instanceof Sender || this instanceof Receiver)
		{
			// Only endpoints, senders and receivers carry an IP address in the DTO.
			dto.setIPAddress(this.getIPAddress());
		}

		return dto;
	}// toDTO

	public HashMap<TASortCriteria, Number> getTotal()
	{
		return total;
	}

	/**
	 * Get and return the exporter name, and set the exporter context value; will
	 * call parseIfIndex and parseIPAddress methods.
	 * 
	 * @param row the current row
	 * @param bb the target BizObject
	 * @param ck the target TAContextkey
	 * @param exporterNameColumn the Column containing the exporter name
	 * @return the unmangled name of the exporter
	 */
	protected static String getExporterNameAndSetContextValue(HashObject row, TABusinessBase bb, TAContextKey ck, Column exporterNameColumn)
	{
		// If the column value is null, no context value is stored and null is returned.
		String exporterName = row.get(exporterNameColumn.getName());

		if (exporterName != null)
		{
			try
			{
				// attempt to unmangle the exporter ip -- e.g. 203.0.113.1(71): the sub-component name is inserted before "("
				String ipAddress = parseIPAddress(exporterName);
				Integer ifIndex = parseIfIndex(exporterName);
				if (ipAddress != null && ifIndex != null)
				{
					String subCompName = TAEntityLookupHelper.getSubCompNameFromEqMgrIPAndIfIndex(ipAddress, ifIndex);
					exporterName = exporterName.replace("(", subCompName + " (");
				}// if
			}// try
			catch (OWBOMAPIException e)
			{
				// could not convert the exporter ip -- do nothing, and leave the name alone.
			}// catch

			// add the string to the context value lookup
			String exporterKey = row.get(exporterNameColumn.getName());
			TAContextValue exporterValue = new TAContextValue(exporterName, exporterKey);
			bb.setContextValue(ck, exporterValue);
		}// if
		return exporterName;
	}// getExporterNameAndSetContextValue

	/**
	 * Return the IP address part of an exporter name in the form
	 * 203.0.113.22(72), i.e. the trimmed text before "(".
	 */
	private static String parseIPAddress(String exporterName)
	{
		// If there is no "(", the whole name, trimmed, is returned. Callers must pass a non-null
		// name.
		return StringUtils.substringBefore(exporterName, "(").trim();
	}// parseIPAddress

	private static Integer parseIfIndex(String exporterName)
	{
		Integer retval = null;
		String ifIndexString = StringUtils.substringBetween(exporterName, "(", ")");
		if (ifIndexString != null && StringUtils.isNumeric(ifIndexString))
		{
			retval = Integer.parseInt(ifIndexString);
		}
		return retval;
	}// parseIfIndex

}// TABusinessBase
