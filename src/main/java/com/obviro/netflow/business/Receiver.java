/*
 * Maps each result row into a Receiver object. It is named by the row's Endpoint and EndpointID
 * columns, and the exporter context comes from the Exporter column. Only inbound totals
 * (BitsPerSecIn, BytesIn, PacketsIn) are filled, plus an optional time point. Saving and restoring
 * context covers only the Receiver value.
 */
package com.obviro.netflow.business;

import com.rendion.ajl.HashObject;

import java.util.Date;

public class Receiver extends TABusinessBase {
    public Receiver() {
        setResultMapper(new ReceiverResultMapper());
    }

    private class ReceiverResultMapper extends TABusinessResultMapper {
        private ReceiverResultMapper() {
            super();
        }

        @Override
        public Object mapRow(HashObject pRow) throws Exception {
            Receiver _receiver = new Receiver();

            // The name the helper returns, read via the Exporter column, becomes the prefix of the
            // unique id below.
            String exporterNameSubComp = getExporterNameAndSetContextValue(pRow, _receiver, TAContextKey.ExporterSubComp,
                    Column.Exporter);

            String _receiverName = pRow.get(Column.Endpoint.getName());
            String _receiverId = pRow.get(Column.EndpointID.getName());
            TAContextValue _receiverValue = new TAContextValue(_receiverName, _receiverId);
            _receiver.setContextValue(TAContextKey.Receiver, _receiverValue);
            _receiver.setDisplayName(_receiverName);
            _receiver.setUniqueId(String.format("%s_%s", exporterNameSubComp, _receiverName));

            // populate bpsi, bytesi, and packeti totals by default
            _receiver.setTotal(TASortCriteria.BitsPerSecIn, Double.parseDouble(pRow.get(Column.BitsPerSecIn.getName())));
            // BytesIn and PacketsIn must be whole numbers, or Long.parseLong throws
            // NumberFormatException. BitsPerSecIn may carry a fraction.
            _receiver.setTotal(TASortCriteria.BytesIn, Long.parseLong(pRow.get(Column.BytesIn.getName())));
            _receiver.setTotal(TASortCriteria.PacketsIn, Long.parseLong(pRow.get(Column.PacketsIn.getName())));

            final Object _timeObj = pRow.get(Column.TimeBucket.getName());
            final Object _dataObj = pRow.get(Column.DataPoint.getName());
            // Rows lacking a bucket or value still map, only without a point; the bucket is read
            // as epoch milliseconds.
            if (_timeObj != null && _dataObj != null) {
                final Date _timebucket = new Date(Long.parseLong(_timeObj.toString()));
                final double _datapoint = Double.parseDouble(_dataObj.toString());
                _receiver.addDataPoint(_timebucket, _datapoint);
            }

            return _receiver;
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
        _data.setClassName(Receiver.class.getName());
        _data.setContextKey(TAContextKey.Receiver.toString());
        _data.setContextValue(getContextValue(TAContextKey.Receiver));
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
