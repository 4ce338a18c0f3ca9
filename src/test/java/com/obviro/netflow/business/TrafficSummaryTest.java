/*
 * Checks that TAContextController.getNetFlowSummary turns the flow rows TestDatabase loads into
 * ordered NetFlowSummary objects for each summary type, with their totals, exporter fields and
 * drill-down filtering. Each test builds a TAContext with TestDatabase.context, hands it to a new
 * controller and reads the summary. names and assertSummary reduce a summary to its display names
 * and the first object's total. Drill-down tests call updateContext with a chosen object, then
 * change the summary type on that controller's context before asking again. The last test maps a
 * ta_status_node row through DB.query directly.
 */
package com.obviro.netflow.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obviro.core.jdbchelper.OWJDBCUtility;
import com.obviro.netflow.TestDatabase;
import com.rendion.ajl.DB;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Traffic summaries read through TAContextController.getNetFlowSummary from rows the test writes.
 */
public class TrafficSummaryTest
{
	/**
	 * Runs before every test, so each test reads whatever TestDatabase.load leaves in place.
	 */
	@Before
	public void setUp() throws Exception
	{
		TestDatabase.load();
	}

	/**
	 * Keeps the summary's own order and any duplicates, so list equality checks ordering and
	 * repeats as well as membership.
	 */
	static List<String> names(NetFlowSummary pSummary)
	{
		List<String> _names = new ArrayList<String>();
		for (TABusinessBase _object : pSummary.getObjects())
			_names.add(_object.getDisplayName());
		return _names;
	}

	/**
	 * The type's name is the assertion message, so a failure shows which summary type broke;
	 * get(0) needs at least one object.
	 */
	private static void assertSummary(TASummaryType pType, TASortCriteria pTotal, long pFirstTotal, String... pNames)
			throws Exception
	{
		NetFlowSummary _summary = new TAContextController(TestDatabase.context(pType)).getNetFlowSummary();
		assertEquals(pType.toString(), Arrays.asList(pNames), names(_summary));
		assertEquals(pType.toString(), pFirstTotal, _summary.getObjects().get(0).getTotal(pTotal));
	}

	@Test
	public void eachSummaryTypeGivesItsObjectsInOrderWithinTheRangeAndLimit() throws Exception
	{
		// the row after the range (99999 bytes of http) counts in none of the totals
		assertSummary(TASummaryType.ExporterEqMgr, TASortCriteria.Bytes, 9250L, "core-router", "edge-router");
		// Gi0/1 carries the same 9250 bytes as core-router on the line above.
		assertSummary(TASummaryType.ExporterSubComp, TASortCriteria.Bytes, 9250L, "Gi0/1", "eth0");
		assertSummary(TASummaryType.Application, TASortCriteria.Bytes, 6050L, "http", "smtp", "dns");
		// Sorted by bytes in, and two objects share the name AS64511.
		assertSummary(TASummaryType.AutonomousSystem, TASortCriteria.BytesIn, 5000L, "Example CDN", "AS64511", "AS64511");
		assertSummary(TASummaryType.Conversation, TASortCriteria.Bytes, 6000L, "alice - cdn.example",
				"bob - mail.example", "alice - mail.example");
		assertSummary(TASummaryType.Endpoint, TASortCriteria.BytesIn, 5000L, "alice", "mail.example", "cdn.example");
		assertSummary(TASummaryType.Protocol, TASortCriteria.Bytes, 9250L, "TCP", "UDP");
		assertSummary(TASummaryType.Receiver, TASortCriteria.BytesIn, 5000L, "alice", "mail.example", "cdn.example");
		assertSummary(TASummaryType.Sender, TASortCriteria.BytesOut, 5000L, "cdn.example", "bob", "alice");
	}

	@Test
	public void rowsCarryTheirMeasuresAndTheirExporter() throws Exception
	{
		TABusinessBase _http = new TAContextController(TestDatabase.context(TASummaryType.Application)).getNetFlowSummary().getObjects()
				.get(0);
		// 6050 bytes × 8 / 600 ≈ 80.667 bits per second; a fraction, so compared with a tolerance.
		assertEquals(6050L * 8 / 600.0, _http.getTotal(TASortCriteria.BitsPerSec).doubleValue(), 1e-9);
		assertEquals(605L, _http.getTotal(TASortCriteria.Packets));
		// Address, interface name and " (71)" joined with no separator between the first two.
		assertEquals("203.0.113.1Gi0/1 (71)", _http.getExporter().getName());

		TABusinessBase _cdn = new TAContextController(TestDatabase.context(TASummaryType.AutonomousSystem)).getNetFlowSummary()
				.getObjects().get(0);
		assertEquals(1050L, _cdn.getTotal(TASortCriteria.BytesOut));
		assertEquals(6050L, _cdn.getTotal(TASortCriteria.TotalBytes));
		// The cast relies on the AutonomousSystem summary producing AutonomousSystem objects.
		assertEquals("64500", ((AutonomousSystem) _cdn).getASN());

		TABusinessBase _exporter = new TAContextController(TestDatabase.context(TASummaryType.ExporterSubComp)).getNetFlowSummary()
				.getObjects().get(0);
		assertEquals(Integer.valueOf(71), _exporter.getExporterIfIndex());
		assertEquals("core-router", _exporter.getExporterNameEqMgr());
	}

	@Test
	public void drillingIntoAnEndpointFiltersTheNextSummary() throws Exception
	{
		TAContextController _controller = new TAContextController(TestDatabase.context(TASummaryType.Endpoint));
		TABusinessBase _alice = _controller.getNetFlowSummary().getObjects().get(0);
		// updateContext sets the filter before the summary type changes, so the next summary is
		// limited to alice.
		_controller.updateContext(_alice);
		_controller.getContext().setSummaryType(TASummaryType.Application);

		NetFlowSummary _summary = _controller.getNetFlowSummary();
		// Alice has no smtp traffic, and her http is 6000 of its 6050 bytes.
		assertEquals(Arrays.asList("http", "dns"), names(_summary));
		assertEquals(6000L, _summary.getObjects().get(0).getTotal(TASortCriteria.Bytes));
	}

	@Test
	public void bottomOrdersUpwardsAndNoneTakesEveryRow() throws Exception
	{
		TAContext _context = TestDatabase.context(TASummaryType.Application);
		_context.setLimitType(TALimitType.Bottom);
		_context.setLimit(2);
		// Bottom with limit 2 takes the two smallest and lists them in ascending order.
		assertEquals(Arrays.asList("dns", "smtp"), names(new TAContextController(_context).getNetFlowSummary()));

		_context.setLimitType(TALimitType.None);
		// Limit 2 is still set, but None returns all three, still ascending.
		assertEquals(Arrays.asList("dns", "smtp", "http"), names(new TAContextController(_context).getNetFlowSummary()));

		// carol only sends, so she is a sender and no receiver
		_context.setSummaryType(TASummaryType.Receiver);
		// The context is reused, so limit type None carries over to this summary.
		List<String> _receivers = names(new TAContextController(_context).getNetFlowSummary());
		assertEquals(6, _receivers.size());
		assertFalse(_receivers.contains("carol"));
		_context.setSummaryType(TASummaryType.Sender);
		assertTrue(names(new TAContextController(_context).getNetFlowSummary()).contains("carol"));
	}

	@Test
	public void aSpecificExporterFiltersByItsId() throws Exception
	{
		TAContextController _controller = new TAContextController(TestDatabase.context(TASummaryType.ExporterSubComp));
		List<TABusinessBase> _exporters = _controller.getNetFlowSummary().getObjects();
		// Index 1 is eth0 in the ExporterSubComp order Gi0/1, eth0.
		_controller.updateContext(_exporters.get(1));
		_controller.getContext().setSummaryType(TASummaryType.Application);
		assertEquals(Arrays.asList("dns"), names(_controller.getNetFlowSummary()));
	}

	@Test
	public void statusNodeRowsMapAndClear() throws Exception
	{
		// Values are given by position; the checks below read 20 as bytes out, 200 as last time,
		// 50 as last reset and 9 as version.
		TestDatabase.update("INSERT INTO ta_status_node VALUES ('203.0.113.1', 71, 'em-1', 'core', 10, 20, 1, 2, 1, 0, 100, 200, 50, 9)");
		TAStatusNode _prototype = new TAStatusNode();
		Connection _connection = OWJDBCUtility.getConnection();
		TAStatusNode _node;
		try
		{
			// The finally block closes the connection even if the query or the mapping throws.
			_node = (TAStatusNode) DB.query(_connection, _prototype.getResultMapper(), "SELECT * FROM " + _prototype.getTableName()).get(0);
		}
		finally
		{
			OWJDBCUtility.cleanup(_connection, null, null);
		}
		assertEquals("203.0.113.1", _node.getExporterAddr());
		assertEquals(71L, _node.getInterfaceId());
		assertEquals(20L, _node.getBytesOut());
		assertEquals(200L, _node.getTimeLast());
		assertEquals(1, _node.getEnabled());
		assertEquals("core", _node.getDomainName());

		// Clearing zeroes the counters and last time, but keeps the last reset time and the
		// version.
		_node.clearStatus();
		assertEquals(0L, _node.getBytesOut());
		assertEquals(0L, _node.getTimeLast());
		assertEquals(50L, _node.getTimeLastReset());
		assertEquals(9, _node.getVersion());
	}
}
