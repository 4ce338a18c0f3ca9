/*
 * Turns result rows into ExporterSubComp objects. The row gives only the exporter id, its traffic
 * totals and an optional time point. The name, interface index, equipment manager, address and OID
 * come from the TFACache entry for that id. getContextData and loadContextData save and restore
 * only the ExporterSubComp context value, as a key name plus value.
 */
package com.obviro.netflow.business;

import com.obviro.netflow.persistence.TFACache;
import com.rendion.ajl.HashObject;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

public class ExporterSubComp extends TABusinessBase {
    private static Logger log = Logger.getLogger(ExporterSubComp.class);

    public ExporterSubComp() {
        setResultMapper(new ExporterResultMapper());
    }

    private class ExporterResultMapper extends TABusinessResultMapper {
        private ExporterResultMapper() {
            super();
        }

        @Override
        public Object mapRow(HashObject pRow) throws Exception {
            // A new object is created for each row, so mapped rows never share totals, points or
            // context values.
            ExporterSubComp exporterSubComp = new ExporterSubComp();
            String exporterID = pRow.get(Column.ExporterSubComp.getName());

            // The casts below need the cache entry to hold a String for each text column and an
            // Integer for ExportInterfaceID; any other type throws ClassCastException.
            Map<Column, Object> exporterData = TFACache.getInstance().getExporterSubCompData(exporterID);
            String subCompOID = (String) exporterData.get(Column.EntityOID);
            Integer ifIndex = (Integer) exporterData.get(Column.ExportInterfaceID);
            String equipMgrOID = (String) exporterData.get(Column.ExporterEqMgr);
            String exporterSubCompName = (String) exporterData.get(Column.ExporterNameSubComp);
            String exporterEqMgrName = (String) exporterData.get(Column.ExporterNameEqMgr);
            String ipAddress = (String) exporterData.get(Column.ExporterAddr);

            TAContextValue exporterValue = new TAContextValue(exporterSubCompName, exporterID);
            exporterSubComp.setContextValue(TAContextKey.ExporterSubComp, exporterValue);

            exporterSubComp.setDisplayName(exporterSubCompName);
            // The two OIDs are joined with a space, so manager "A" and sub-component "B" give the
            // unique id "A B".
            exporterSubComp.setUniqueId(equipMgrOID + " " + subCompOID);

            exporterSubComp.setExporterSubComp(exporterID);
            exporterSubComp.setExporterNameSubComp(exporterSubCompName);
            exporterSubComp.setExporterIfIndex(ifIndex);
            exporterSubComp.setExporterEqMgr(equipMgrOID);
            exporterSubComp.setExporterIP(ipAddress);
            exporterSubComp.setExporterNameEqMgr(exporterEqMgrName);

            // BitsPerSec may carry a fraction. Bytes and Packets must be whole numbers, since
            // Long.parseLong rejects "12.5" with NumberFormatException.
            exporterSubComp.setTotal(TASortCriteria.BitsPerSec, Double.parseDouble(pRow.get(Column.BitsPerSec.getName())));
            exporterSubComp.setTotal(TASortCriteria.Bytes, Long.parseLong(pRow.get(Column.Bytes.getName())));
            exporterSubComp.setTotal(TASortCriteria.Packets, Long.parseLong(pRow.get(Column.Packets.getName())));

            Object timeObj = pRow.get(Column.TimeBucket.getName());
            Object dataObj = pRow.get(Column.DataPoint.getName());

            // A row without a time bucket or data point still maps, just with no point added. The
            // bucket is read as epoch milliseconds.
            if (timeObj != null && dataObj != null) {
                Date timebucket = new Date(Long.parseLong(timeObj.toString()));
                double datapoint = Double.parseDouble(dataObj.toString());
                exporterSubComp.addDataPoint(timebucket, datapoint);
            }
            return exporterSubComp;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obviro.netflow.business.IContextData#getContextData()
     */
    @Override
    public ContextData getContextData() {
        // Captures only the ExporterSubComp context value, together with the class name and the
        // key name needed to restore it.
        ContextData _data = new ContextData();
        _data.setClassName(ExporterSubComp.class.getName());
        _data.setContextKey(TAContextKey.ExporterSubComp.toString());
        _data.setContextValue(getContextValue(TAContextKey.ExporterSubComp));
        return _data;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obviro.netflow.business.IContextData#loadContextData(com.obviro.netflow
     * .business.ContextData)
     */
    @Override
    public void loadContextData(ContextData pData) {
        // Resolves the stored key name back to a TAContextKey with valueOf, so the saved key
        // string must name an existing key.
        setContextValue(TAContextKey.valueOf(pData.getContextKey()), pData.getContextValue());
    }
}
