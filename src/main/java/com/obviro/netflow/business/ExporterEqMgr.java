/*
 * Builds exporter records from query rows: the row supplies an exporter object id and traffic
 * figures, and the shared TFACache singleton supplies that exporter's name and address. Each row
 * gives a new ExporterEqMgr with one context value, a display name, a unique id, three totals and
 * at most one time-series point. getContextData and loadContextData round-trip only the
 * ExporterEqMgr context value.
 */
package com.obviro.netflow.business;

import com.obviro.netflow.persistence.TFACache;
import com.rendion.ajl.HashObject;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

public class ExporterEqMgr extends TABusinessBase {

	private static Logger log = Logger.getLogger(ExporterEqMgr.class);
	
	public ExporterEqMgr() {
		setResultMapper(new ExporterResultMapper());
	}

	private class ExporterResultMapper extends TABusinessResultMapper {
		@Override
		public Object mapRow(HashObject pRow) throws Exception {
			// // Every row is a Exporter instance
			ExporterEqMgr exporterEqMgr = new ExporterEqMgr();

			// // Main component: Exporter
			String exporterEqMgrOID = pRow.get(Column.ExporterEqMgr.getName());
			// The cache must return a non-null map for this id, and both entries are cast to
			// String, so a value of any other type throws ClassCastException.
			Map<Column,Object> exporterData = TFACache.getInstance().getExporterEqMgrData(exporterEqMgrOID);
			String exporterEqMgrName = (String) exporterData.get(Column.ExporterNameEqMgr);
			String ipAddress = (String) exporterData.get(Column.ExporterAddr);

			// The cached name is the name half and the row's id the value half; the unique id set
			// below is the name followed by the address in parentheses, so name "n" and address
			// "a" give "n (a)".
			TAContextValue exporterValue = new TAContextValue(exporterEqMgrName, exporterEqMgrOID);
			exporterEqMgr.setContextValue(TAContextKey.ExporterEqMgr, exporterValue);

			// // set display name
			exporterEqMgr.setDisplayName(exporterEqMgrName);

			// // unique ID
			exporterEqMgr.setUniqueId(exporterEqMgrName + " ("+ipAddress+")");
			
			exporterEqMgr.setExporterEqMgr(exporterEqMgrOID);
			exporterEqMgr.setExporterNameEqMgr(exporterEqMgrName);
			exporterEqMgr.setExporterIP(ipAddress);

			// // Totals
			exporterEqMgr.setTotal(TASortCriteria.BitsPerSec,
					Double.parseDouble(pRow.get(Column.BitsPerSec.getName())));
			exporterEqMgr.setTotal(TASortCriteria.Bytes, Long
					.parseLong(pRow.get(Column.Bytes.getName())));
			exporterEqMgr.setTotal(TASortCriteria.Packets, Long
					.parseLong(pRow.get(Column.Packets.getName())));

			// // Add the time series data point, if the row has one
			Object timeObj = pRow.get(Column.TimeBucket.getName());
			Object dataObj = pRow.get(Column.DataPoint.getName());
			// Bucket values are milliseconds since the epoch; the point is added only when both
			// columns are present.
			if (timeObj != null && dataObj != null) {
				Date timebucket = new Date(Long.parseLong(timeObj.toString()));
				double datapoint = Double.parseDouble(dataObj.toString());
				exporterEqMgr.addDataPoint(timebucket, datapoint);
			}

			// // Return this Exporter instance
			return exporterEqMgr;
		}
	}

	@Override
	public ContextData getContextData() {
		// // The data for Exporter
		ContextData _data = new ContextData();
		_data.setClassName(ExporterEqMgr.class.getName());

		// // The Parent Context
		_data.setContextKey(TAContextKey.ExporterEqMgr.toString());
		// Only this one value is packed; the address and totals are not carried in the
		// ContextData.
		_data.setContextValue(getContextValue(TAContextKey.ExporterEqMgr));

		return _data;
	}

	@Override
	public void loadContextData(ContextData pData) {
		// // Parent Context (ContextValue)
		setContextValue(TAContextKey.valueOf(pData.getContextKey()), pData
				.getContextValue());
	}

}
