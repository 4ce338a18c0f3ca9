/*
 * Checks the state TAContextController derives from a context: detail mode, the exporter flags,
 * the summary types still on offer, the rollup chosen from the range length and the columns shown.
 * Drill-down is tested as one sequence in which each step depends on the keys the step before it
 * left, so the steps must stay in that order. The contexts here are built by hand rather than
 * taken from TestDatabase.
 */
package com.obviro.netflow.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.EnumSet;

import org.junit.Test;

/**
 * Drill-down through TAContextController, and what it derives from the context.
 */
public class TAContextControllerTest
{
	/**
	 * Builds a context at the all-exporter level over the last hour, with no limit or sort
	 * criteria set.
	 */
	private static TAContext allExporters(TASummaryType pType)
	{
		TAContext _context = new TAContext(pType);
		_context.setContextKey(TAContextKey.ExporterEqMgr, null);
		TimeRange _range = new TimeRange();
		_range.setRange(TimeFrame.LastHour);
		_context.setTimeRange(_range);
		return _context;
	}

	@Test
	public void drillDownAndBackUp() throws Exception
	{
		TAContext _context = allExporters(TASummaryType.Application);
		_context.setDataPointsEnabled(true);
		_context.setCalculationType(TACalculationType.REPORTED);
		TAContextController _controller = new TAContextController(_context);
		// The ExporterEqMgr key with a null object counts as an exporter being set, but not a
		// specific one.
		assertFalse(_controller.isDetail());
		assertTrue(_controller.isExporterSet());
		assertFalse(_controller.isSpecificExporterSet());

		Application _http = new Application();
		_http.setContextValue(TAContextKey.Application, new TAContextValue("http", "http"));
		// Drilling into the http object of an Application summary keeps the summary type and turns
		// on detail mode.
		_controller.updateContext(_http);
		assertEquals(TASummaryType.Application, _controller.getSummaryType());
		assertTrue(_controller.isDetail());
		// The list puts the current type first and then the others, leaving out ExporterEqMgr,
		// which is already a key.
		assertEquals(Arrays.asList(TASummaryType.Application, TASummaryType.AutonomousSystem, TASummaryType.Conversation,
				TASummaryType.Endpoint, TASummaryType.ExporterSubComp, TASummaryType.Protocol, TASummaryType.Receiver,
				TASummaryType.Sender), _controller.getAvailableSummaryTypes());

		_controller.getContext().setSummaryType(TASummaryType.Protocol);
		// Switching the summary type leaves the Application key in place, but detail mode ends
		// because no Protocol key is set yet.
		assertFalse(_controller.isDetail());
		Protocol _tcp = new Protocol();
		_tcp.setContextValue(TAContextKey.Protocol, new TAContextValue("TCP", "6"));
		_controller.updateContext(_tcp);
		assertEquals(TASummaryType.Protocol, _controller.getSummaryType());
		assertTrue(_controller.isDetail());
		assertTrue(_controller.contextKeyExists(TAContextKey.Protocol));
		// Application, now a key, drops out of the list, and Protocol moves to its head.
		assertEquals(Arrays.asList(TASummaryType.Protocol, TASummaryType.AutonomousSystem, TASummaryType.Conversation,
				TASummaryType.Endpoint, TASummaryType.ExporterSubComp, TASummaryType.Receiver, TASummaryType.Sender),
				_controller.getAvailableSummaryTypes());

		// Removing Application also drops Protocol, which was added after it, and makes
		// Application the summary type again; the data point and calculation settings survive.
		_controller.removeContextKey(TAContextKey.Application);
		assertEquals(TASummaryType.Application, _controller.getSummaryType());
		assertEquals(Arrays.asList(TAContextKey.ExporterEqMgr),
				Arrays.asList(_controller.getContext().getContextKeys().keySet().toArray()));
		assertTrue(_controller.getContext().getDataPointsEnabled());
		assertEquals(TACalculationType.REPORTED, _controller.getContext().getCalculationType());
	}

	@Test
	public void exporterSummaryAndASReport()
	{
		TAContextController _controller = new TAContextController(allExporters(TASummaryType.ExporterEqMgr));
		// An ExporterEqMgr summary with no specific exporter is the exporter summary, and choosing
		// em-1 ends it.
		assertTrue(_controller.isExporterSummary());
		assertFalse(_controller.isASReport());

		ExporterEqMgr _router = new ExporterEqMgr();
		_router.setContextValue(TAContextKey.ExporterEqMgr, new TAContextValue("core-router", "em-1"));
		_controller.getContext().setContextKey(TAContextKey.ExporterEqMgr, _router);
		assertFalse(_controller.isExporterSummary());
		assertTrue(_controller.isSpecificExporterSet());

		_controller.getContext().setSummaryType(TASummaryType.AutonomousSystem);
		assertTrue(_controller.isASReport());
	}

	/**
	 * Starting the range at zero makes its length exactly pHours hours.
	 */
	private static TARollupType rollup(long pHours) throws Exception
	{
		TAContext _context = new TAContext(TASummaryType.Application);
		TimeRange _range = new TimeRange();
		_range.setRange(0L, pHours * 3600000L);
		_context.setTimeRange(_range);
		return new TAContextController(_context).getRollupType();
	}

	@Test
	public void rollupFollowsTheLengthOfTheRange() throws Exception
	{
		// Each pair of asserts brackets one threshold: 1 hour is MINUTE, 2 to 12 hours TEN_MINUTE,
		// 13 to 72 HOURLY, 73 to 720 DAILY, and 721 WEEKLY.
		assertEquals(TARollupType.MINUTE, rollup(1));
		assertEquals(TARollupType.TEN_MINUTE, rollup(2));
		assertEquals(TARollupType.TEN_MINUTE, rollup(12));
		assertEquals(TARollupType.HOURLY, rollup(13));
		assertEquals(TARollupType.HOURLY, rollup(72));
		assertEquals(TARollupType.DAILY, rollup(73));
		assertEquals(TARollupType.DAILY, rollup(720));
		assertEquals(TARollupType.WEEKLY, rollup(721));
	}

	@Test
	public void displayColumns()
	{
		TAContext _endpoint = new TAContext(TASummaryType.Endpoint);
		_endpoint.setSortCriteria(TASortCriteria.BytesOut);
		TAContext _sender = new TAContext(TASummaryType.Sender);

		EnumSet<TASortCriteria> _bytes = EnumSet.of(TASortCriteria.BytesIn, TASortCriteria.BytesOut, TASortCriteria.TotalBytes);
		// For an Endpoint sorted on BytesOut, the screen and PDF controllers show the same three
		// byte columns.
		assertEquals(_bytes, new TAContextController(_endpoint).getDisplayColumnCriteria());
		assertEquals(_bytes, new TAPDFContextController(_endpoint).getDisplayColumnCriteria());
		// A Sender keeps its default sort, BitsPerSecOut; the screen shows that column alone, and
		// the PDF adds BytesOut and PacketsOut.
		assertEquals(EnumSet.of(TASortCriteria.BitsPerSecOut), new TAContextController(_sender).getDisplayColumnCriteria());
		assertEquals(EnumSet.of(TASortCriteria.BytesOut, TASortCriteria.PacketsOut, TASortCriteria.BitsPerSecOut),
				new TAPDFContextController(_sender).getDisplayColumnCriteria());
	}
}
