/*
 * Checks TAContext on its own: which sort criteria and first keys it refuses, how a change of
 * summary type resets the sort, and whether toDTO and the toXML / fromXML round trip keep the
 * settings and the key chain in order. It also checks the decode lookups of the code enums,
 * absolute and relative TimeRange values, and DataSeries scale strings. Every context is built in
 * memory, and no test here loads TestDatabase.
 */
package com.obviro.netflow.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obviro.netflow.api.model.TAContextDTO;
import com.obviro.netflow.api.model.TAContextDataDTO;
import com.obviro.commons.charts.model.ITimeSeriesChartData.TimeUnitType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The query context: its rules, its XML and DTO forms, and the codes and time ranges it holds.
 */
public class TAContextTest
{
	/**
	 * Builds an Application object whose context name and value are both pName.
	 */
	private static Application application(String pName)
	{
		Application _application = new Application();
		_application.setContextValue(TAContextKey.Application, new TAContextValue(pName, pName));
		return _application;
	}

	/**
	 * Builds a conversation keyed by the value "42" with its A endpoint, Z endpoint and
	 * application set, so the XML round trip must carry all four.
	 */
	private static Conversation conversation()
	{
		Conversation _conversation = new Conversation();
		_conversation.setContextValue(TAContextKey.Conversation, new TAContextValue("alice - cdn.example", "42"));
		_conversation.setContextValue(TAContextKey.AEndpoint, new TAContextValue("alice", "alice"));
		_conversation.setContextValue(TAContextKey.ZEndpoint, new TAContextValue("cdn.example", "cdn.example"));
		_conversation.setContextValue(TAContextKey.Application, new TAContextValue("http", "http"));
		return _conversation;
	}

	@Test
	public void contextRules()
	{
		TAContext _context = new TAContext(TASummaryType.Endpoint);
		// An Endpoint context starts sorted on BitsPerSecIn.
		assertEquals(TASortCriteria.BitsPerSecIn, _context.getSortCriteria());

		try
		{
			// Bytes is refused with a RuntimeException, and the earlier criteria stays.
			_context.setSortCriteria(TASortCriteria.Bytes);
			fail("Bytes is no Endpoint criteria");
		}
		catch (RuntimeException _e)
		{
			assertEquals(TASortCriteria.BitsPerSecIn, _context.getSortCriteria());
		}

		try
		{
			// The first key must be an exporter key, so the refused Application key leaves the map
			// empty.
			_context.setContextKey(TAContextKey.Application, application("http"));
			fail("the first key must be an exporter key");
		}
		catch (RuntimeException _e)
		{
			assertTrue(_context.getContextKeys().isEmpty());
		}

		_context.setSortCriteria(TASortCriteria.TotalBytes);
		// TotalBytes survives a switch to AutonomousSystem, but a switch to Sender resets the sort
		// to BitsPerSecOut.
		_context.setSummaryType(TASummaryType.AutonomousSystem);
		assertEquals(TASortCriteria.TotalBytes, _context.getSortCriteria());
		_context.setSummaryType(TASummaryType.Sender);
		assertEquals(TASortCriteria.BitsPerSecOut, _context.getSortCriteria());
	}

	@Test
	public void toDTOKeepsTheKeyChain()
	{
		TAContext _context = new TAContext(TASummaryType.Protocol);
		// A null object keeps the key in the chain at the all-exporter level.
		_context.setContextKey(TAContextKey.ExporterEqMgr, null);
		_context.setContextKey(TAContextKey.Application, application("http"));
		_context.setDataPointsEnabled(true);

		TAContextDTO _dto = _context.toDTO();
		List<TAContextDataDTO> _keys = _dto.getContextData();
		assertEquals(2, _keys.size());
		assertEquals("ExporterEqMgr", _keys.get(0).getContextKey());
		// A key without an object carries no class name, while a key with an object carries that
		// object's class name.
		assertNull(_keys.get(0).getClassName());
		assertEquals(Application.class.getName(), _keys.get(1).getClassName());
		assertEquals("http", _keys.get(1).getContextValue().getName());
		assertEquals(TASummaryType.Protocol, _dto.getSummaryType());
		// showPoints mirrors setDataPointsEnabled.
		assertTrue(_dto.isShowPoints());
	}

	@Test
	public void xmlRoundTripKeepsSettingsAndKeys() throws Exception
	{
		TAContext _context = new TAContext(TASummaryType.Application);
		TimeRange _range = new TimeRange();
		_range.setRange(TimeFrame.Last6Hours);
		_context.setTimeRange(_range);
		_context.setLimit(7);
		_context.setLimitType(TALimitType.Bottom);
		_context.setSortCriteria(TASortCriteria.Packets);
		_context.setCalculationType(TACalculationType.ESTIMATED);
		_context.setDirection(TADirection.EGRESS);
		_context.setDataPointType(TARollupType.HOURLY);
		_context.setContextKey(TAContextKey.ExporterEqMgr, null);
		_context.setContextKey(TAContextKey.Application, application("http"));
		_context.setContextKey(TAContextKey.Conversation, conversation());

		TAContext _copy = TAContext.fromXML(_context.toXML());

		assertEquals(TASummaryType.Application, _copy.getSummaryType());
		assertEquals(TimeFrame.Last6Hours, _copy.getTimeRange().getTimeFrame());
		assertEquals(7, _copy.getLimit());
		assertEquals(TALimitType.Bottom, _copy.getLimitType());
		assertEquals(TASortCriteria.Packets, _copy.getSortCriteria());
		assertEquals(TACalculationType.ESTIMATED, _copy.getCalculationType());
		assertEquals(TADirection.EGRESS, _copy.getDirection());
		assertEquals(TARollupType.HOURLY, _copy.getDataPointType());
		// The copy begins with ExporterSubComp ahead of ExporterEqMgr, even though only
		// ExporterEqMgr was set, and keeps the order in which the keys were set after it.
		assertEquals(Arrays.asList(TAContextKey.ExporterSubComp, TAContextKey.ExporterEqMgr, TAContextKey.Application,
				TAContextKey.Conversation), new ArrayList<TAContextKey>(_copy.getContextKeys().keySet()));
		// The null ExporterEqMgr object comes back as null, not as an empty object.
		assertNull(_copy.getContextKey(TAContextKey.ExporterEqMgr));
		assertEquals("http", _copy.getContextKey(TAContextKey.Application).getContextValue(TAContextKey.Application).getValue());
		Conversation _conversation = (Conversation) _copy.getContextKey(TAContextKey.Conversation);
		assertEquals("42", _conversation.getContextValue(TAContextKey.Conversation).getValue());
		// The conversation's parts come back through their own getters: the A endpoint name, the Z
		// endpoint ID and the application name.
		assertEquals("alice", _conversation.getAEndpointName());
		assertEquals("cdn.example", _conversation.getZEndpointID());
		assertEquals("http", _conversation.getApplicationName());
		// A clone serializes to the same summary type.
		assertEquals(TASummaryType.Application, TAContext.fromXML(_context.clone().toXML()).getSummaryType());
	}

	@Test
	public void xmlRoundTripKeepsTheOrderOfElevenAndMoreKeys() throws Exception
	{
		TAContext _context = new TAContext(TASummaryType.Protocol);
		_context.setTimeRange(new TimeRange());
		_context.getTimeRange().setRange(TimeFrame.Last6Hours);
		_context.setContextKey(TAContextKey.ExporterEqMgr, null);
		Endpoint _alice = new Endpoint();
		_alice.setContextValue(TAContextKey.Endpoint, new TAContextValue("alice", "alice"));
		// Every key is set, all of them null except Endpoint, so the chain runs past ten entries.
		for (TAContextKey _key : TAContextKey.values())
			_context.setContextKey(_key, _key == TAContextKey.Endpoint ? _alice : null);
		// Application moves to position 11, after Endpoint at 6
		_context.removeContextKey(TAContextKey.Application);
		_context.setContextKey(TAContextKey.Application, application("http"));

		// Null keys other than the two exporter keys are gone from the copy, while Endpoint and
		// the re-added Application keep their relative order.
		TAContext _copy = TAContext.fromXML(_context.toXML());
		assertEquals(Arrays.asList(TAContextKey.ExporterSubComp, TAContextKey.ExporterEqMgr, TAContextKey.Endpoint,
				TAContextKey.Application), new ArrayList<TAContextKey>(_copy.getContextKeys().keySet()));
		// Application, which was set last, stays the last key.
		assertEquals(TAContextKey.Application, _copy.getLastContextKey());
	}

	@Test
	public void xmlRoundTripOfAContextWithoutDirection() throws Exception
	{
		// No direction, limit or context key is set, so the round trip must cope with their
		// absence.
		TAContext _context = new TAContext(TASummaryType.ExporterEqMgr);
		TimeRange _range = new TimeRange();
		_range.setRange(3, TimeUnit.Days);
		_context.setTimeRange(_range);
		_context.setCalculationType(TACalculationType.REPORTED);

		TAContext _copy = TAContext.fromXML(_context.toXML());
		// The relative range survives as a value and a unit rather than as fixed times.
		assertEquals(3, _copy.getTimeRange().getRelativeTimeValue());
		assertEquals(TimeUnit.Days, _copy.getTimeRange().getRelativeTimeUnit());
		assertEquals(TACalculationType.REPORTED, _copy.getCalculationType());
		assertNull(_copy.getContextKey(TAContextKey.ExporterEqMgr));
	}

	@Test
	public void codesDecode()
	{
		// The calculation type decodes only its lower-case code, so "ESTIMATED" gives null.
		assertEquals(TACalculationType.ESTIMATED, TACalculationType.decode("estimated"));
		assertNull(TACalculationType.decode("ESTIMATED"));
		assertEquals(TADirection.INGRESS, TADirection.decode("ingress"));
		// Limit types decode by their names; "asc" is not a name, so it gives null.
		assertEquals(TALimitType.Bottom, TALimitType.decode("Bottom"));
		assertNull(TALimitType.decode("asc"));
		assertEquals(TARollupType.TEN_MINUTE, TARollupType.decode("TEN_MINUTE"));
		assertEquals(TimeUnit.Years, TimeUnit.decode(8));
		assertNull(TimeUnit.decode(7));
		// Sort criteria are found by their column names, and an unknown name gives null rather
		// than an error.
		assertEquals(TASortCriteria.TotalBitsPerSec, TASortCriteria.getSortCriteria("ow_totalbps"));
		assertNull(TASortCriteria.getSortCriteria("ow_nothing"));
		assertEquals(TASortCriteria.PacketsOut, TASortCriteria.getByResourceKey("PacketsOut"));
		assertEquals(TASummaryType.Receiver, TASummaryType.getByResourceKey("Receiver"));
		// Summary types are found by resource key or by display text, here "Exporter Interface"
		// for ExporterSubComp.
		assertEquals(TASummaryType.ExporterSubComp, TASummaryType.getByResourceString("Exporter Interface"));
	}

	@Test
	public void timeRanges() throws Exception
	{
		TimeRange _range = new TimeRange();
		_range.setRange(1000L, 5000L);
		assertEquals(new Date(1000L), _range.getStartTime());
		assertEquals(new Date(5000L), _range.getEndTime());

		// A relative range is taken from the clock, and its start and end are read by separate
		// calls, so the length is checked with one second of slack.
		_range.setRange(2, TimeUnit.Hours);
		long _length = _range.getEndTime().getTime() - _range.getStartTime().getTime();
		assertTrue(Math.abs(_length - 2 * 3600000L) < 1000L);

		_range.setRange(TimeFrame.Last15Minutes);
		_length = _range.getEndTime().getTime() - _range.getStartTime().getTime();
		assertTrue(Math.abs(_length - 15 * 60000L) < 1000L);

		// A relative range of zero units has no valid start: getStartTime throws, and the range
		// stays relative.
		_range.setRange(0, TimeUnit.Hours);
		try
		{
			_range.getStartTime();
			fail("a relative range needs a value");
		}
		catch (Exception _e)
		{
			assertFalse(_range.isAbsolute());
		}
	}

	@Test
	public void scales()
	{
		DataSeries _series = new DataSeries();
		// "10min" gives minute buckets that are ten minutes wide.
		_series.setScale("10min");
		assertEquals(TimeUnitType.MINUTE, _series.getTimeUnit());
		assertEquals(10, _series.getInterval());
		_series.setScale("hourly");
		assertEquals(TimeUnitType.HOUR, _series.getTimeUnit());
		_series.setScale("");
		assertEquals(TimeUnitType.WEEK, _series.getTimeUnit());
		assertEquals(1, _series.getInterval());
	}
}
