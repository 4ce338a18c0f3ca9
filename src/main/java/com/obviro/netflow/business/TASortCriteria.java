/*
 * Lists the measures a traffic summary can be sorted by, pairing each with its database column, a
 * TAMetaTypes tag and a resource key equal to the constant's name. The two static lookups turn a
 * column name or a key back into a constant.
 */
package com.obviro.netflow.business;

public enum TASortCriteria implements INetFlowResourceObject {
	Bytes("ow_bytes", TAMetaTypes.BinaryNumber, "Bytes"),
	BytesIn("ow_bytesin", TAMetaTypes.BinaryNumber, "BytesIn"),
	BytesOut("ow_bytesout", TAMetaTypes.BinaryNumber, "BytesOut"),
	TotalBytes("ow_totalbytes", TAMetaTypes.BinaryNumber, "TotalBytes"),
	Packets("ow_packets", TAMetaTypes.DecimalNumber, "Packets"),
	PacketsIn("ow_packetsin", TAMetaTypes.DecimalNumber, "PacketsIn"),
	PacketsOut("ow_packetsout", TAMetaTypes.DecimalNumber, "PacketsOut"),
	TotalPackets("ow_totalpackets", TAMetaTypes.DecimalNumber, "TotalPackets"),
	BitsPerSec("ow_bps", TAMetaTypes.BinaryNumber,"BitsPerSec"),
	BitsPerSecIn("ow_bpsin", TAMetaTypes.BinaryNumber,"BitsPerSecIn"),
	BitsPerSecOut("ow_bpsout", TAMetaTypes.BinaryNumber,"BitsPerSecOut"),
	TotalBitsPerSec("ow_totalbps", TAMetaTypes.BinaryNumber, "TotalBitsPerSec");
	 
	 private String column;
	 private String resourceKey;
	 /**
	  * Byte and bit-rate measures carry BinaryNumber, and packet counts carry DecimalNumber.
	  */
	 private TAMetaTypes metaType;

	 public String getColumn() { return column; }

	 TASortCriteria(String pColumn, TAMetaTypes pMetaType, String pResourceKey) {
		 column = pColumn;
		 resourceKey = pResourceKey;
		 metaType = pMetaType;
	 }

	@Override
	public String getResourceString() {
		// The label is looked up in TAResourceBundle on every call rather than stored in the
		// constant.
		return TAResourceBundle.getTAString(resourceKey);
	}

	public String getResourceKey() {
		return resourceKey;
	}
	
	public TAMetaTypes getMetaType() { return metaType; }
	
	/**
	 * Scans every constant in order and returns null for an unknown or null column, so "ow_bps"
	 * gives BitsPerSec while "bps" gives null.
	 */
	public static TASortCriteria getSortCriteria(String pColumn) {
		for (TASortCriteria _criteria : TASortCriteria.values())
			if (_criteria.getColumn().equals(pColumn))
				return _criteria;

		return null;
	}
	
	/**
	 * Uses the same linear scan, keyed by resource key, and returns null when nothing matches.
	 */
	public static TASortCriteria getByResourceKey(String pResourceKey) {
		for (TASortCriteria _criteria : TASortCriteria.values())
			if (_criteria.getResourceKey().equals(pResourceKey))
				return _criteria;

		return null;
	}
}
