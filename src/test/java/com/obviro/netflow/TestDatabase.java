package com.obviro.netflow;

import com.obviro.core.jdbchelper.OWJDBCUtility;
import com.obviro.netflow.business.TAContext;
import com.obviro.netflow.business.TAContextKey;
import com.obviro.netflow.business.TALimitType;
import com.obviro.netflow.business.TASummaryType;
import com.obviro.netflow.business.TimeRange;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Points the library at an H2 database in memory made from schema.sql, with three exporter
 * interfaces on two equipment managers, and writes flows into it.
 */
public class TestDatabase
{
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive between statements; each update closes
	 * its connection, and without it the tables would vanish. H2 runs INIT each time a connection
	 * opens.
	 */
	public static final String URL = "jdbc:h2:mem:netflow;DB_CLOSE_DELAY=-1;"
			+ "INIT=RUNSCRIPT FROM 'classpath:com/obviro/netflow/persistence/schema.sql'";
	/** The start of an hour, where every test's range begins. */
	public static final long T0 = 1700000000000L - 1700000000000L % 3600000L;
	/**
	 * T0 works out to 1699999200000, since 1700000000000 % 3600000 is 800000; ten minutes of range
	 * is 600000 ms.
	 */
	public static final long MINUTE = 60000L;

	/**
	 * @return a top 3 context over the ten minutes from T0, at the level of all exporters
	 */
	public static TAContext context(TASummaryType pType)
	{
		TAContext _context = new TAContext(pType);
		// A null exporter key means all exporters. The exporter key has to come first in the
		// chain, so other keys can only follow it.
		_context.setContextKey(TAContextKey.ExporterEqMgr, null);
		TimeRange _range = new TimeRange();
		// The end is ten minutes after T0, so rows at minute 20 fall outside every test's range.
		_range.setRange(T0, T0 + 10 * MINUTE);
		_context.setTimeRange(_range);
		_context.setLimitType(TALimitType.Top);
		_context.setLimit(3);
		return _context;
	}

	/**
	 * Empties the traffic and status tables; the exporters stay, as TFACache keeps them.
	 */
	public static void reset() throws Exception
	{
		// Set on every reset because a test may point it elsewhere, as
		// aQueryFailureIsThrownUnchecked does.
		System.setProperty("ow.jdbc.url", URL);
		update("DELETE FROM ta_flow");
		update("DELETE FROM ta_status_node");
		// MERGE instead of INSERT lets repeated resets keep one row per id. The ids 1 to 3 are the
		// pExporter values that flow rows use.
		update("MERGE INTO ta_exporter VALUES (1, 'sc-1', 71, 'em-1', 'Gi0/1', 'core-router', '203.0.113.1'),"
				+ " (2, 'sc-2', 72, 'em-1', 'Gi0/2', 'core-router', '203.0.113.1'),"
				+ " (3, 'sc-3', 10, 'em-2', 'eth0', 'edge-router', '198.51.100.7')");
	}

	/**
	 * The standard traffic, over the ten minutes from T0, and one row after them.
	 */
	public static void load() throws Exception
	{
		// Totals in range: http 1000+5000+50 = 6050 bytes, smtp 3000+200 = 3200, dns 400+100 =
		// 500.
		reset();
		flow(0, 1, "alice", "cdn.example", "http", "atoz", 1000);
		flow(0, 1, "alice", "cdn.example", "http", "ztoa", 5000);
		flow(1, 1, "bob", "mail.example", "smtp", "atoz", 3000);
		flow(1, 1, "bob", "mail.example", "smtp", "ztoa", 200);
		flow(2, 3, "alice", "mail.example", "dns", "atoz", 400);
		flow(2, 3, "alice", "mail.example", "dns", "ztoa", 100);
		flow(3, 1, "carol", "cdn.example", "http", "atoz", 50);
		// This row sits at minute 20, outside the range, so a total holding 99999 means the range
		// end was not applied.
		flow(20, 1, "alice", "cdn.example", "http", "atoz", 99999);
	}

	/**
	 * One ta_flow row at T0 plus pMinute minutes: dns is UDP, the rest TCP; cdn.example is in
	 * AS 64500 "Example CDN", every other Z endpoint in AS 64511, which has no name.
	 */
	public static void flow(int pMinute, int pExporter, String pA, String pZ, String pApplication, String pDirection,
			long pBytes) throws Exception
	{
		boolean _udp = "dns".equals(pApplication);
		boolean _cdn = "cdn.example".equals(pZ);
		// The conversation id hashes A, Z and application, so the atoz and ztoa rows of one pair
		// share it. Packets are bytes / 10, rounded down, so 50 gives 5.
		update("INSERT INTO ta_flow VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", T0 + pMinute * MINUTE, pExporter,
				(pA + pZ + pApplication).hashCode(), pDirection, pA, "ip-" + pA, pZ, "ip-" + pZ, pApplication,
				_udp ? 17 : 6, _udp ? "UDP" : "TCP", _cdn ? 64500 : 64511, _cdn ? "Example CDN" : null, pBytes, pBytes / 10);
	}

	/**
	 * Opens a connection per statement and gives it back in finally, even when the statement
	 * fails.
	 */
	public static void update(String pSql, Object... pParams) throws Exception
	{
		Connection _connection = OWJDBCUtility.getConnection();
		try
		{
			PreparedStatement _statement = _connection.prepareStatement(pSql);
			for (int _i = 0; _i < pParams.length; _i++)
			{
				// JDBC parameter indices start at 1.
				_statement.setObject(_i + 1, pParams[_i]);
			}
			_statement.executeUpdate();
		}
		finally
		{
			OWJDBCUtility.cleanup(_connection, null, null);
		}
	}
}
