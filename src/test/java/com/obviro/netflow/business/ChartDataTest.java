/*
 * Checks the time series built when data points are enabled: a series per object with missing
 * minutes filled in, a series per direction for a conversation's flows, and the switch to daily
 * buckets for a long range. setUp writes its own small traffic set instead of the standard one, so
 * each expected sum can be traced row by row. Each test then runs a bytes-sorted Top 3 controller
 * over that traffic.
 */
package com.obviro.netflow.business;

import static com.obviro.netflow.TestDatabase.MINUTE;
import static com.obviro.netflow.TestDatabase.T0;
import static org.junit.Assert.assertEquals;

import com.obviro.commons.charts.model.ITimeDataSeries;
import com.obviro.commons.charts.model.ITimeSeriesChartData;
import com.obviro.commons.charts.model.ITimeSeriesChartData.TimeUnitType;
import com.obviro.commons.charts.model.ITimeSeriesChartPoint;
import com.obviro.netflow.TestDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Data points and conversation flows drawn from getNetFlowSummary with data points enabled.
 */
public class ChartDataTest
{
	@Before
	public void setUp() throws Exception
	{
		TestDatabase.reset();
		// minutes 0, 1 and 3: minute 2 is a gap
		TestDatabase.flow(0, 1, "alice", "cdn.example", "http", "atoz", 100);
		TestDatabase.flow(0, 1, "alice", "cdn.example", "http", "ztoa", 700);
		TestDatabase.flow(1, 1, "alice", "cdn.example", "http", "atoz", 300);
		TestDatabase.flow(3, 1, "alice", "cdn.example", "http", "ztoa", 900);
		TestDatabase.flow(1, 1, "bob", "mail.example", "smtp", "atoz", 50);
	}

	private static TAContext context(TASummaryType pType)
	{
		TAContext _context = TestDatabase.context(pType);
		_context.setSortCriteria(TASortCriteria.Bytes);
		_context.setDataPointsEnabled(true);
		return _context;
	}

	/**
	 * Collects the range values of a series in order; the compared lists keep their Number
	 * subtypes, because List.equals treats a Long and a Double as different.
	 */
	private static List<Number> values(ITimeDataSeries pSeries)
	{
		List<Number> _values = new ArrayList<Number>();
		for (ITimeSeriesChartPoint _point : pSeries.getSeriesData())
			_values.add(_point.getRangeValue());
		return _values;
	}

	@Test
	public void eachObjectHasItsSeriesWithTheGapsFilled() throws Exception
	{
		ITimeSeriesChartData _chart = new TAContextController(context(TASummaryType.Application)).getNetFlowSummary()
				.getTimeSeriesChartData(false);

		assertEquals(TimeUnitType.MINUTE, _chart.getTimeUnitType());
		List<ITimeDataSeries> _series = _chart.getTimeSeriesList();
		assertEquals("http", _series.get(0).getName());
		// Minute 0 is 100 + 700, minute 1 is 300, minute 2 has no rows and is filled with 0.0, and
		// minute 3 is 900.
		assertEquals(Arrays.<Number> asList(800.0, 300.0, 0.0, 900.0), values(_series.get(0)));
		assertEquals(new Date(T0 + 2 * MINUTE), _series.get(0).getSeriesData().get(2).getDomainValue());
		assertEquals("smtp", _series.get(1).getName());
		// smtp shares http's four minutes, with its single 50-byte row at minute 1 and zero
		// everywhere else.
		assertEquals(Arrays.<Number> asList(0.0, 50.0, 0.0, 0.0), values(_series.get(1)));
	}

	@Test
	public void aConversationDrawsTheBytesOfEachDirection() throws Exception
	{
		TAContextController _controller = new TAContextController(context(TASummaryType.Conversation));
		NetFlowSummary _summary = _controller.getNetFlowSummary();
		Conversation _conversation = (Conversation) _summary.getObjects().get(0);
		// These are the four alice to cdn.example http rows, one per direction and minute.
		assertEquals(4, _conversation.getFlows().size());

		ITimeSeriesChartData _chart = _summary.getConversationDetailChartData(_conversation.getFlows(), TASortCriteria.Bytes);
		ITimeDataSeries _aToZ = _chart.getTimeSeriesList().get(0);
		ITimeDataSeries _zToA = _chart.getTimeSeriesList().get(1);
		assertEquals("alice", _aToZ.getName());
		// Reported bytes come back as Long and the filled gaps as Double.
		assertEquals(Arrays.<Number> asList(100L, 300L, 0.0, 0.0), values(_aToZ));
		assertEquals("cdn.example", _zToA.getName());
		assertEquals(Arrays.<Number> asList(700L, 0.0, 0.0, 900L), values(_zToA));
		// An empty flow list still yields a first series, but it holds no points.
		_chart = _summary.getConversationDetailChartData(new ArrayList<Flow>(), TASortCriteria.Bytes);
		assertEquals(0, _chart.getTimeSeriesList().get(0).getSeriesData().size());
	}

	@Test
	public void aRangeOverTheHourlyThresholdGivesDailyBuckets() throws Exception
	{
		TAContext _context = context(TASummaryType.Application);
		// Four days and one hour is 97 hours, which is past the 72 hours where rollup still picks
		// HOURLY, so the buckets are daily.
		_context.getTimeRange().setRange(T0 - 4 * 24 * 60 * MINUTE, T0 + 60 * MINUTE);
		TABusinessBase _http = new TAContextController(_context).getNetFlowSummary().getObjects().get(0);

		assertEquals(TimeUnitType.DAY, _http.getDataSeries().getTimeUnit());
		ITimeSeriesChartPoint _point = _http.getDataSeries().getDataPoints().get(0);
		// The bucket starts at T0's day counted from the epoch and holds all 2000 bytes of http:
		// 100 + 700 + 300 + 900.
		assertEquals(new Date(T0 - T0 % (24 * 60 * MINUTE)), _point.getDomainValue());
		assertEquals(2000.0, _point.getRangeValue());
	}
}
