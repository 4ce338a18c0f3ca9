/*
 * Holds one status record of an exporter interface as kept in table ta_status_node: traffic
 * counters, first, last and reset times, flags, version and domain name. A private column enum
 * names each column, gives its value format and marks the key columns. An inner result mapper
 * builds a fresh node from each row a DB query returns, and callers reach that mapper through
 * getResultMapper. clearStatus zeroes the traffic counters and the first and last times.
 */
package com.obviro.netflow.business;

import com.obviro.netflow.persistence.IColumn;
import com.obviro.netflow.persistence.IKey;
import com.rendion.ajl.DB;
import com.rendion.ajl.HashObject;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TAStatusNode implements Serializable {

	/**
	 * Column metadata is the database name, a format pattern and a key flag. Numbers use %d and
	 * strings are wrapped in single quotes as '%s'. ExporterAddr and InterfaceId are the only key
	 * columns.
	 */
	private enum TAStatusNodeColumn implements IColumn, IKey {
		// column name, value format, key column flag
		BytesIn("ow_bytesin", "%d", false),
		BytesOut("ow_bytesout", "%d", false),
		PacketsIn("ow_packetsin", "%d", false),
		PacketsOut("ow_packetsout", "%d", false),
		DomainName("ow_domainname", "'%s'", false),
		Enabled("ow_enabled", "%d", false),
		Registered("ow_registered", "%d", false),
		ExporterAddr("ow_exporteraddr", "'%s'", true),
		ExporterOID("ow_exporteroid", "'%s'", false),
		InterfaceId("ow_interfaceid", "%d", true),
		TimeFirst("ow_timefirst", "%d", false),
		TimeLast("ow_timelast", "%d", false),
		TimeLastReset("ow_timelastreset", "%d", false),
		Version("ow_version", "%d", false);

		private String column;
		private String format;
		private boolean keyColumn;

		TAStatusNodeColumn(String pColumn, String pFormat, boolean pKeyColumn) {
			column = pColumn;
			format = pFormat;
			keyColumn = pKeyColumn;
		}

		public String getColumn() { return column; }

		public String getFormat() { return format; }

		public boolean isKeyColumn() { return keyColumn; }

		/**
		 * Scans the constants linearly and returns null for a name that no constant holds,
		 * including null.
		 */
		public static TAStatusNodeColumn getByColumnName(String pColumn) {
			for (TAStatusNodeColumn _column : TAStatusNodeColumn.values())
				if (_column.getColumn().equals(pColumn))
					return _column;
			
			return null;
		}
	};

	private static Logger log = Logger.getLogger(TAStatusNode.class); 
	/**
	 * Defaults to ta_status_node, and setTableName lets the same node target another table.
	 */
	private String tableName = "ta_status_node";
	/**
	 * Each node carries its own mapper, but the mapper never touches its outer node and returns
	 * new instances instead.
	 */
	private TAStatusNodeResultMapper resultMapper = new TAStatusNodeResultMapper();

	/**
	 * The constructor sets counters, times and flags to 0, and identity fields start as empty
	 * strings and 0. domainName and version stay null until they are set.
	 */
	private String domainName;
	private String exporterAddr = "";
	private String exporterOID = "";
	private Long interfaceId = 0L;
	private Integer enabled, registered;
	private Long bytesIn, bytesOut, packetsIn, packetsOut, timeFirst, timeLast, timeLastReset;
	private Integer version;

	private class TAStatusNodeResultMapper extends DB.ResultMapper implements Serializable {
		/**
		 * Reads each column from the row by its database name and parses the numeric text. A
		 * missing or non-numeric value makes Long.parseLong or Integer.parseInt throw
		 * NumberFormatException, which aborts the row. For example, ow_interfaceid "3" and
		 * ow_enabled "1" yield interfaceId 3 and enabled 1.
		 */
		public Object mapRow(HashObject pRow) throws Exception {
			TAStatusNode _node = new TAStatusNode();

			_node.setExporterAddr(pRow.get(TAStatusNodeColumn.ExporterAddr.getColumn()));
			_node.setExporterOID(pRow.get(TAStatusNodeColumn.ExporterOID.getColumn()));			
			_node.setInterfaceId(Long.parseLong(pRow.get(TAStatusNodeColumn.InterfaceId.getColumn())));
			_node.setBytesIn(Long.parseLong(pRow.get(TAStatusNodeColumn.BytesIn.getColumn())));
			_node.setBytesOut(Long.parseLong(pRow.get(TAStatusNodeColumn.BytesOut.getColumn())));
			_node.setPacketsIn(Long.parseLong(pRow.get(TAStatusNodeColumn.PacketsIn.getColumn())));
			_node.setPacketsOut(Long.parseLong(pRow.get(TAStatusNodeColumn.PacketsOut.getColumn())));
			_node.setTimeFirst(Long.parseLong(pRow.get(TAStatusNodeColumn.TimeFirst.getColumn())));
			_node.setTimeLast(Long.parseLong(pRow.get(TAStatusNodeColumn.TimeLast.getColumn())));
			_node.setTimeLastReset(Long.parseLong(pRow.get(TAStatusNodeColumn.TimeLastReset.getColumn())));
			_node.setVersion(Integer.parseInt(pRow.get(TAStatusNodeColumn.Version.getColumn())));			
			_node.setEnabled(Integer.parseInt(pRow.get(TAStatusNodeColumn.Enabled.getColumn())));
			_node.setRegistered(Integer.parseInt(pRow.get(TAStatusNodeColumn.Registered.getColumn())));
			_node.setDomainName(pRow.get(TAStatusNodeColumn.DomainName.getColumn()));
			
			return _node;	
		}
	}

	public TAStatusNode() {
		bytesIn = 0L; bytesOut = 0L;
		packetsIn = 0L; packetsOut = 0L;
		timeFirst = 0L; timeLast = 0L;
		timeLastReset = 0L;
		registered = 0;
		enabled = 0;
	}

	public DB.ResultMapper getResultMapper() { return resultMapper; }

	public String getTableName() { return tableName; }
	public void setTableName(String pTableName) { tableName = pTableName; }

	public String getExporterAddr() { return exporterAddr; }
	public void setExporterAddr(String pExporterAddr) {	exporterAddr = pExporterAddr; }

	public String getExporterOID() { return exporterOID; }
	public void setExporterOID(String pExporterOID) { exporterOID = pExporterOID; }
	
	/**
	 * Numeric getters unbox into primitives. A field set to null through its setter, or version
	 * before any setVersion, throws NullPointerException when read.
	 */
	public long getInterfaceId() { return interfaceId;	}
	public void setInterfaceId(Long pInterfaceId) { interfaceId = pInterfaceId; }

	public long getBytesIn() { return bytesIn; }
	public void setBytesIn(Long pBytesIn) { bytesIn = pBytesIn; }

	public long getBytesOut() { return bytesOut; }
	public void setBytesOut(Long pBytesOut) { bytesOut = pBytesOut; }

	public long getPacketsIn() { return packetsIn; }
	public void setPacketsIn(Long pPacketsIn) {	packetsIn = pPacketsIn;	}

	public long getPacketsOut() { return packetsOut; }
	public void setPacketsOut(Long pPacketsOut) { packetsOut = pPacketsOut; }

	public long getTimeFirst() { return timeFirst; }
	public void setTimeFirst(Long pTimeFirst) {	timeFirst = pTimeFirst;	}

	public long getTimeLast() { return timeLast; }
	public void setTimeLast(Long pTimeLast) { timeLast = pTimeLast; }

	public long getTimeLastReset() { return timeLastReset; }
	public void setTimeLastReset(Long pTimeLastReset) {	timeLastReset = pTimeLastReset;	}

	public int getVersion() { return version; }
	public void setVersion(Integer pVersion) {	version = pVersion; }

	public String getDomainName() {	return domainName; }
	public void setDomainName(String pDomainName) {	domainName = pDomainName; }

	public int getRegistered() { return registered;	}
	public void setRegistered(Integer pRegistered) { registered = pRegistered; }
	
	public int getEnabled() { return enabled; }
	public void setEnabled(Integer pEnabled) { enabled = pEnabled; }

	/**
	 * Leaves timeLastReset, version, enabled, registered, domain name and identity fields
	 * unchanged.
	 */
	public void clearStatus() {
		setBytesIn(0L); setBytesOut(0L); setPacketsIn(0L);
		setPacketsOut(0L); setTimeFirst(0L); setTimeLast(0L);
	}
}
