/*
 * Turns result rows into AutonomousSystem objects and converts their context to and from
 * ContextData. The constructor registers an inner mapper whose mapRow creates a new instance per
 * row and sets the exporter context, the AS name and number, nine in, out and total totals, and at
 * most one trend point. getContextData stores the class name, the AutonomousSystem key and its
 * value; loadContextData restores a value under the key named in the data.
 */
package com.obviro.netflow.business;

import com.rendion.ajl.HashObject;

import java.util.Date;

/**
 * Autonomous System specific summary and trend data
 * 
 */
public class AutonomousSystem extends TABusinessBase {
	/**
	 * Raw AS number text from the row, kept apart from the display name, which may carry an added
	 * prefix.
	 */
	private String asn = null;

	/**
	 * Constructor
	 * 
	 * -Assigns ResultsMapper
	 */
	public AutonomousSystem() {
		/* Register ResultMapper */
		setResultMapper(new AutonomousSystemResultMapper());
	}

	/**
	 * Return Autonomous System Number
	 * 
	 * @return Autonomous System Number
	 */
	public String getASN() {
		return asn;
	}

	/**
	 * Sets Autonomous System Number
	 * 
	 * @param pASN
	 *            Autonomous System Number
	 */
	public void setASN(String pASN) {
		asn = pASN;
	}

	/**
	 * A class for mapping results from an AS internal
	 * 
	 * 
	 */
	private class AutonomousSystemResultMapper extends TABusinessResultMapper {
		@Override
		public Object mapRow(HashObject pRow) throws Exception {
			AutonomousSystem _as = new AutonomousSystem();
			String exporterNameSubComp = getExporterNameAndSetContextValue(pRow, _as, TAContextKey.ExporterSubComp,
					Column.Exporter);			
			String _name = pRow.get(Column.DisplayName.getName());
			String _asnString = pRow.get(Column.ASN.getName());

			// A display name that just repeats the number gets an "AS" prefix: name "65001" with
			// ASN "65001" becomes "AS65001". The display name column must be present, because
			// equals is called on it.
			if(_name.equals(_asnString))
				_name = "AS" + _name;

			TAContextValue _asValue = new TAContextValue(_name, _asnString);
			_as.setContextValue(TAContextKey.AutonomousSystem, _asValue);
			_as.setDisplayName(_name);
			_as.setASN(_asnString);
			// The id uses the ASN, not the display name, so the prefix never enters it; e.g.
			// "r1_65001".
			_as.setUniqueId(String.format("%s_%s", exporterNameSubComp, _asnString));

			// Summary data
			_as.setTotal(TASortCriteria.BitsPerSecIn, Double.parseDouble(pRow.get(Column.BitsPerSecIn.getName())));
			_as.setTotal(TASortCriteria.BitsPerSecOut, Double.parseDouble(pRow.get(Column.BitsPerSecOut.getName())));
			_as.setTotal(TASortCriteria.TotalBitsPerSec, Double.parseDouble(pRow.get(Column.TotalBitsPerSec.getName())));
			// Byte and packet counters parse as long, so a fractional or non-numeric value throws
			// NumberFormatException, unlike the bps fields above.
			_as.setTotal(TASortCriteria.BytesIn, Long.parseLong(pRow.get(Column.BytesIn.getName())));
			_as.setTotal(TASortCriteria.BytesOut, Long.parseLong(pRow.get(Column.BytesOut.getName())));
			_as.setTotal(TASortCriteria.TotalBytes, Long.parseLong(pRow.get(Column.TotalBytes.getName())));
			_as.setTotal(TASortCriteria.PacketsIn, Long.parseLong(pRow.get(Column.PacketsIn.getName())));
			_as.setTotal(TASortCriteria.PacketsOut, Long.parseLong(pRow.get(Column.PacketsOut.getName())));
			_as.setTotal(TASortCriteria.TotalPackets, Long.parseLong(pRow.get(Column.TotalPackets.getName())));

			// get datapoints
			Object _timeObj = pRow.get(Column.TimeBucket.getName());
			Object _dataObj = pRow.get(Column.DataPoint.getName());
			// The trend point is optional; the time bucket is read as epoch milliseconds by new
			// Date(long).
			if((_timeObj != null) && (_dataObj != null))
			{
				Date _timebucket = new Date(Long.parseLong(_timeObj.toString()));
				double _datapoint = Double.parseDouble(_dataObj.toString());				
				_as.addDataPoint(_timebucket, _datapoint);
			}

			return _as;
		}
	}

	@Override
	public ContextData getContextData() {
		ContextData _data = new ContextData();
		_data.setClassName(AutonomousSystem.class.getName());
		_data.setContextKey(TAContextKey.AutonomousSystem.toString());
		_data.setContextValue(getContextValue(TAContextKey.AutonomousSystem));
		return _data;
	}

	@Override
	public void loadContextData(ContextData pData) {
		setContextValue(TAContextKey.valueOf(pData.getContextKey()), pData.getContextValue());
	}
}
