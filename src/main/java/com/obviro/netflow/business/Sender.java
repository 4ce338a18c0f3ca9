/*
 * Maps each result row into a Sender object. It is named by the row's Endpoint and EndpointID
 * columns, and the exporter context comes from the Exporter column. Only outbound totals
 * (BitsPerSecOut, BytesOut, PacketsOut) are filled, plus an optional time point. Saving and
 * restoring context covers only the Sender value.
 */
package com.obviro.netflow.business;

import com.rendion.ajl.HashObject;

import java.util.Date;

public class Sender extends TABusinessBase {
    public Sender() {
        setResultMapper(new SenderResultMapper());
    }

    private class SenderResultMapper extends TABusinessResultMapper {
        private SenderResultMapper() {
            super();
        }

        @Override
        public Object mapRow(HashObject pRow) throws Exception {
            Sender _sender = new Sender();

            // The name the helper returns, read via the Exporter column, becomes the prefix of the
            // unique id below.
            String exporterNameSubComp = getExporterNameAndSetContextValue(pRow, _sender, TAContextKey.ExporterSubComp,
                    Column.Exporter);

            String _senderName = pRow.get(Column.Endpoint.getName());
            String _senderId = pRow.get(Column.EndpointID.getName());
            TAContextValue _senderValue = new TAContextValue(_senderName, _senderId);
            _sender.setContextValue(TAContextKey.Sender, _senderValue);
            _sender.setDisplayName(_senderName);
            _sender.setUniqueId(String.format("%s_%s", exporterNameSubComp, _senderName));

            // populate bpso, byteso, and packeto totals by default
            _sender.setTotal(TASortCriteria.BitsPerSecOut, Double.parseDouble(pRow.get(Column.BitsPerSecOut.getName())));
            // BytesOut and PacketsOut must be whole numbers, or Long.parseLong throws
            // NumberFormatException. BitsPerSecOut may carry a fraction.
            _sender.setTotal(TASortCriteria.BytesOut, Long.parseLong(pRow.get(Column.BytesOut.getName())));
            _sender.setTotal(TASortCriteria.PacketsOut, Long.parseLong(pRow.get(Column.PacketsOut.getName())));

            final Object _timeObj = pRow.get(Column.TimeBucket.getName());
            final Object _dataObj = pRow.get(Column.DataPoint.getName());
            // Rows lacking a bucket or value still map, only without a point; the bucket is read
            // as epoch milliseconds.
            if (_timeObj != null && _dataObj != null) {
                final Date _timebucket = new Date(Long.parseLong(_timeObj.toString()));
                final double _datapoint = Double.parseDouble(_dataObj.toString());
                _sender.addDataPoint(_timebucket, _datapoint);
            }

            return _sender;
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
        _data.setClassName(Sender.class.getName());
        _data.setContextKey(TAContextKey.Sender.toString());
        _data.setContextValue(getContextValue(TAContextKey.Sender));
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
        // Restores the single value under the key named in pData; that name must match a
        // TAContextKey for valueOf to succeed.
        setContextValue(TAContextKey.valueOf(pData.getContextKey()), pData.getContextValue());
    }
}
