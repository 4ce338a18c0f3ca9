/*
 * Turns result rows into Application business objects and converts their context to and from
 * ContextData. The constructor registers an inner mapper whose mapRow builds a new instance per
 * row from the exporter, the application name and id, byte, packet and bit-rate totals, and an
 * optional trend point. getContextData records the class name, the Application key and its current
 * value, and loadContextData restores a value under the key the data names.
 */
package com.obviro.netflow.business;

import com.rendion.ajl.HashObject;

import java.util.Date;

public class Application extends TABusinessBase {

	public Application() {
		/* Register ResultMapper */
		setResultMapper(new ApplicationResultMapper());
	}

	private class ApplicationResultMapper extends TABusinessResultMapper {
		@Override
		public Object mapRow(HashObject pRow) throws Exception {
			Application _application = new Application();
			String exporterNameSubComp = getExporterNameAndSetContextValue(pRow, _application, TAContextKey.ExporterSubComp,
					Column.Exporter);

			// get application info
			
			String _applicationName = pRow.get(Column.Application.getName());
			String _applicationId = pRow.get(Column.ApplicationID.getName());
			TAContextValue _applicationValue = new TAContextValue(_applicationName, _applicationId);
			_application.setContextValue(TAContextKey.Application, _applicationValue);
			_application.setDisplayName(_applicationName);			
			// Joins exporter text and application name, e.g. exporter "r1" and name "http" give
			// "r1_http".
			_application.setUniqueId(String.format("%s_%s", exporterNameSubComp, _applicationName));

			// Get the summary data
			_application.setTotal(TASortCriteria.Bytes, Long.parseLong(pRow.get(Column.Bytes.getName())));
			_application.setTotal(TASortCriteria.Packets, Long.parseLong(pRow.get(Column.Packets.getName())));
			_application.setTotal(TASortCriteria.BitsPerSec, Double.parseDouble(pRow.get(Column.BitsPerSec.getName())));			

			// get datapoints
			Object _timeObj = pRow.get(Column.TimeBucket.getName());
			Object _dataObj = pRow.get(Column.DataPoint.getName());
			// A point is added only when both time bucket and value are present; rows without them
			// still yield totals.
			if((_timeObj != null) && (_dataObj != null))
			{
				Date _timebucket = new Date(Long.parseLong(_timeObj.toString()));
				double _datapoint = Double.parseDouble(_dataObj.toString());				
				_application.addDataPoint(_timebucket, _datapoint);
			}
			
			return _application;
		}
	}

	@Override
	public ContextData getContextData() {
		ContextData _data = new ContextData();
		_data.setClassName(Application.class.getName());
		_data.setContextKey(TAContextKey.Application.toString());
		_data.setContextValue(getContextValue(TAContextKey.Application));
		return _data;
	}

	@Override
	public void loadContextData(ContextData pData) {
		setContextValue(TAContextKey.valueOf(pData.getContextKey()), pData.getContextValue());
	}	
}
