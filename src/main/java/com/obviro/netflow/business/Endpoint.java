/*
 * Represents one endpoint, built from query rows by an inner mapper installed in the constructor.
 * Each row gives a new Endpoint with exporter and endpoint context values, a display name, an IP
 * address, nine inbound, outbound and total traffic figures, and at most one time-series point.
 * getContextData and loadContextData round-trip only the endpoint context value, as a plain
 * ContextData.
 */
package com.obviro.netflow.business;

import com.rendion.ajl.HashObject;

import java.util.Date;

public class Endpoint extends TABusinessBase {
	public Endpoint() {
		setResultMapper(new EndpointResultMapper());
	}

	private class EndpointResultMapper extends TABusinessResultMapper {
		@Override
		public Object mapRow(HashObject pRow) throws Exception {
			// A new instance is built for each row; the Endpoint that owns this mapper is left
			// untouched.
			Endpoint _endpoint = new Endpoint();

			// // Sub-component: Exporter
			String exporterNameSubComp = getExporterNameAndSetContextValue(pRow,
					_endpoint, TAContextKey.ExporterSubComp, Column.Exporter);

			// // Main component: Endpoint
			String _endpointName = pRow.get(Column.Endpoint.getName());
			String _endpointAddr = pRow.get(Column.EndpointAddr.getName());
			String _endpointId = pRow.get(Column.EndpointID.getName());
			TAContextValue _endpointValue = new TAContextValue(_endpointName,
					_endpointId);
			_endpoint.setContextValue(TAContextKey.Endpoint, _endpointValue);

			// // set display name
			_endpoint.setDisplayName(_endpointName);

			// Pairs the exporter name returned by the helper with the endpoint name; "exp1" and
			// "hostA" give "exp1_hostA".
			_endpoint.setUniqueId(String
					.format("%s_%s", exporterNameSubComp, _endpointName));

			// // IPAddress
			_endpoint.setIPAddress(_endpointAddr);

			// // Totals
			_endpoint.setTotal(TASortCriteria.BitsPerSecIn, Double
					.parseDouble(pRow.get(Column.BitsPerSecIn.getName())));
			_endpoint
					.setTotal(TASortCriteria.BitsPerSecOut, Double.parseDouble(pRow
							.get(Column.BitsPerSecOut.getName())));
			_endpoint.setTotal(TASortCriteria.TotalBitsPerSec,
					Double.parseDouble(pRow.get(Column.TotalBitsPerSec
							.getName())));
			// Byte and packet counts parse as long, while the bit rates above parse as double; a
			// missing or non-numeric column throws out of mapRow.
			_endpoint.setTotal(TASortCriteria.BytesIn, Long.parseLong(pRow
					.get(Column.BytesIn.getName())));
			_endpoint.setTotal(TASortCriteria.BytesOut, Long.parseLong(pRow
					.get(Column.BytesOut.getName())));
			_endpoint.setTotal(TASortCriteria.TotalBytes, Long.parseLong(pRow
					.get(Column.TotalBytes.getName())));
			_endpoint.setTotal(TASortCriteria.PacketsIn, Long.parseLong(pRow
					.get(Column.PacketsIn.getName())));
			_endpoint.setTotal(TASortCriteria.PacketsOut, Long.parseLong(pRow
					.get(Column.PacketsOut.getName())));
			_endpoint.setTotal(TASortCriteria.TotalPackets, Long.parseLong(pRow
					.get(Column.TotalPackets.getName())));

			// // Add the time series data point, if the row has one
			Object _timeObj = pRow.get(Column.TimeBucket.getName());
			Object _dataObj = pRow.get(Column.DataPoint.getName());
			// The bucket is read as milliseconds since the epoch; without both columns no point is
			// added.
			if (_timeObj != null && _dataObj != null) {
				Date _timebucket = new Date(Long.parseLong(_timeObj.toString()));
				double _datapoint = Double.parseDouble(_dataObj.toString());
				_endpoint.addDataPoint(_timebucket, _datapoint);
			}

			// // Return this Endpoint instance
			return _endpoint;
		}
	}

	@Override
	public ContextData getContextData() {
		ContextData _data = new ContextData();
		_data.setClassName(Endpoint.class.getName());

		// // set (parent) context key-value
		_data.setContextKey(TAContextKey.Endpoint.toString());
		// Only the endpoint value is packed; the exporter value, address and totals are left out.
		_data.setContextValue(getContextValue(TAContextKey.Endpoint));

		return _data;
	}

	/**
	 * No cast is done here, so any ContextData works, as long as its key string is one that
	 * TAContextKey.valueOf accepts.
	 */
	@Override
	public void loadContextData(ContextData pData) {
		// // set (parent) context key-value
		setContextValue(TAContextKey.valueOf(pData.getContextKey()), pData
				.getContextValue());
	}
}
