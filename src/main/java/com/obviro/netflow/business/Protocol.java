/*
 * Maps each result row into a Protocol object. Its exporter context comes from the Exporter
 * column, and its own context value pairs the display name with the ProtocolID. The row also
 * supplies BitsPerSec, Bytes and Packets totals plus an optional time point. Saving and restoring
 * context covers only the Protocol value.
 */
package com.obviro.netflow.business;

import com.rendion.ajl.HashObject;

import java.util.Date;

public class Protocol extends TABusinessBase {

    public Protocol() {
        setResultMapper(new ProtocolResultMapper());
    }

    private class ProtocolResultMapper extends TABusinessResultMapper {
        private ProtocolResultMapper() {
            super();
        }

        @Override
        public Object mapRow(HashObject pRow) throws Exception {
            Protocol _protocol = new Protocol();

            // The helper is given the Exporter column together with the ExporterSubComp key; the
            // name it returns prefixes the unique id below.
            String exporterNameSubComp = getExporterNameAndSetContextValue(pRow, _protocol,
                    TAContextKey.ExporterSubComp, Column.Exporter);

            String _protocolName = pRow.get(Column.DisplayName.getName());
            String _protocolId = pRow.get(Column.ProtocolID.getName());
            TAContextValue _protocolValue = new TAContextValue(_protocolName, _protocolId);
            _protocol.setContextValue(TAContextKey.Protocol, _protocolValue);
            _protocol.setDisplayName(_protocolName);
            // For example, exporter name "r1" and protocol name "tcp" give the unique id "r1_tcp".
            _protocol.setUniqueId(String.format("%s_%s", exporterNameSubComp, _protocolName));

            // populate bps, bytes, and packet totals by default
            _protocol.setTotal(TASortCriteria.BitsPerSec, Double.parseDouble(pRow.get(Column.BitsPerSec.getName())));
            // Bytes and Packets must parse as whole numbers, and a fractional value throws
            // NumberFormatException. BitsPerSec above is parsed as a double.
            _protocol.setTotal(TASortCriteria.Bytes, Long.parseLong(pRow.get(Column.Bytes.getName())));
            _protocol.setTotal(TASortCriteria.Packets, Long.parseLong(pRow.get(Column.Packets.getName())));

            final Object _timeObj = pRow.get(Column.TimeBucket.getName());
            final Object _dataObj = pRow.get(Column.DataPoint.getName());
            // A point is added only when both the bucket (epoch milliseconds) and the value are
            // present; otherwise the Protocol has totals but no point.
            if (_timeObj != null && _dataObj != null) {
                final Date _timebucket = new Date(Long.parseLong(_timeObj.toString()));
                final double _datapoint = Double.parseDouble(_dataObj.toString());
                _protocol.addDataPoint(_timebucket, _datapoint);
            }

            return _protocol;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obviro.netflow.business.IContextData#getContextData()
     */
    @Override
    public ContextData getContextData() {
        final ContextData _data = new ContextData();
        _data.setClassName(Protocol.class.getName());
        _data.setContextKey(TAContextKey.Protocol.toString());
        _data.setContextValue(getContextValue(TAContextKey.Protocol));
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
    public void loadContextData(final ContextData pData) {
        // The key name in pData must match a TAContextKey for valueOf to resolve it.
        setContextValue(TAContextKey.valueOf(pData.getContextKey()), pData.getContextValue());
    }
}
