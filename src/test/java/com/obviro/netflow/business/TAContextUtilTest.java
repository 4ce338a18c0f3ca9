/*
 * Checks TAContextUtil against the standard traffic: object search by wildcard pattern for each
 * object type, ready-made detail contexts for an endpoint, interface or equipment manager, the
 * default context and its overrides, summary contexts built from a search result, and the strings
 * used for report titles and headers. setUp reloads the database before every test. Several tests
 * feed search results back into updateContextKey or getContextSummary, so they rely on search
 * returning the rows that load and reset write. Summaries run over the ten minutes from T0 through
 * summaryOver.
 */
package com.obviro.netflow.business;

import static com.obviro.netflow.TestDatabase.MINUTE;
import static com.obviro.netflow.TestDatabase.T0;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.obviro.common.binder.Factory;
import com.obviro.netflow.TestDatabase;
import com.obviro.netflow.forms.TAFormController;
import com.obviro.netflow.search.ISearchResult;
import com.obviro.netflow.search.InvalidPatternException;
import com.obviro.netflow.search.SearchObjectType;
import com.obviro.netflow.search.TASearchRequest;
import com.obviro.netflow.tai.retention.INetFlowRetentionMBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Search, the default context and report titles, through TAContextUtil.
 */
public class TAContextUtilTest
{
	@Before
	public void setUp() throws Exception
	{
		TestDatabase.load();
	}

	/**
	 * Renders each hit as "display=value", so one list compares both what is shown and what a
	 * context would store.
	 */
	private static List<String> search(SearchObjectType pType, String pPattern) throws Exception
	{
		List<String> _found = new ArrayList<String>();
		for (ISearchResult _result : TAContextUtil.getSearchBundle(new TASearchRequest(pType, pPattern)).getResults())
			_found.add(_result.getDisplayName() + "=" + _result.getResultValue());
		return _found;
	}

	@Test
	public void searchEachObjectType() throws Exception
	{
		// Exporters are found by equipment manager name and return its id; every list here is
		// ordered by display name, as 64511 before Example CDN shows.
		assertEquals(Arrays.asList("core-router=em-1", "edge-router=em-2"), search(SearchObjectType.EXPORTER_EQ_MGR, "*router"));
		assertEquals(Arrays.asList("edge-router=em-2"), search(SearchObjectType.EXPORTER_EQ_MGR, "edge-router"));
		// Interfaces return the numeric first column of ta_exporter, not their sc- code.
		assertEquals(Arrays.asList("Gi0/1=1", "Gi0/2=2"), search(SearchObjectType.EXPORTER_SUB_COMP, "Gi*"));
		assertEquals(Arrays.asList("eth0=3"), search(SearchObjectType.EXPORTER_SUB_COMP, "eth0"));
		// The Z endpoints match as well, and for endpoints both display and value are the name.
		assertEquals(Arrays.asList("cdn.example=cdn.example", "mail.example=mail.example"),
				search(SearchObjectType.ENDPOINT, "*.example"));
		assertEquals(Arrays.asList("bob=bob"), search(SearchObjectType.ENDPOINT, "bob"));
		assertEquals(Arrays.asList("http=http", "smtp=smtp"), search(SearchObjectType.APPLICATION, "*t*"));
		assertEquals(Arrays.asList("dns=dns"), search(SearchObjectType.APPLICATION, "dns"));
		// An AS without a name shows its number, and "*" alone matches every AS.
		assertEquals(Arrays.asList("64511=64511", "Example CDN=64500"), search(SearchObjectType.AUTONOMOUS_SYSTEM, "*"));
		assertEquals(Arrays.asList("Example CDN=64500"), search(SearchObjectType.AUTONOMOUS_SYSTEM, "Example CDN"));
		// Protocols return their number as the value, 6 for TCP and 17 for UDP, as flow writes
		// them.
		assertEquals(Arrays.asList("TCP=6", "UDP=17"), search(SearchObjectType.PROTOCOL, "*P"));
		assertEquals(Arrays.asList("UDP=17"), search(SearchObjectType.PROTOCOL, "UDP"));
		// "_" is not a wildcard here: "ht_p" matches nothing, although as a SQL LIKE pattern it
		// would match http.
		assertEquals(Arrays.asList(), search(SearchObjectType.APPLICATION, "ht_p"));
	}

	@Test
	public void anEmptyPatternIsRefused() throws Exception
	{
		try
		{
			// A pattern of only a space counts as blank.
			TAContextUtil.searchObjects(new TASearchRequest(SearchObjectType.APPLICATION, " "));
			fail("a blank pattern is no pattern");
		}
		catch (InvalidPatternException _e)
		{
			// refused before any query
		}
	}

	/**
	 * Replaces whatever range the context carries with the ten minutes from T0, so results cover
	 * the loaded rows and skip the minute-20 row.
	 */
	private static List<String> summaryOver(TAContext pContext) throws Exception
	{
		TimeRange _range = new TimeRange();
		_range.setRange(T0, T0 + 10 * MINUTE);
		pContext.setTimeRange(_range);
		return TrafficSummaryTest.names(new TAContextController(pContext).getNetFlowSummary());
	}

	@Test
	public void detailContexts() throws Exception
	{
		TAContext _alice = TAContextUtil.getEndpointDetailContext("alice");
		assertEquals(TASummaryType.Endpoint, _alice.getSummaryType());
		assertEquals(Arrays.asList("alice", "alice"), summaryOver(_alice));

		TAContext _nobody = TAContextUtil.getEndpointDetailContext("nobody");
		// An unknown endpoint still yields a context, keyed by the value "-1", and its summary is
		// empty.
		assertEquals("-1", _nobody.getContextKey(TAContextKey.Endpoint).getContextValue(TAContextKey.Endpoint).getValue());
		assertEquals(Arrays.asList(), summaryOver(_nobody));

		// sc-3 is the interface eth0 on em-2, as reset writes it.
		TAContext _eth0 = TAContextUtil.getExporterSubCompDetailContext("sc-3");
		assertEquals(TASummaryType.ExporterSubComp, _eth0.getSummaryType());
		assertEquals("eth0", _eth0.getContextKey(TAContextKey.ExporterSubComp).getDisplayName());
		assertEquals(Arrays.asList("eth0"), summaryOver(_eth0));

		TAContext _edge = TAContextUtil.getExporterEqMgrDetailContext("em-2");
		assertEquals("edge-router", _edge.getContextKey(TAContextKey.ExporterEqMgr).getDisplayName());
		// On em-2 only interface 3 carries traffic, the dns rows, so the summary names edge-router
		// alone.
		assertEquals(Arrays.asList("edge-router"), summaryOver(_edge));
	}

	@Test
	public void aSummaryContextKeepsTheExporterAndDropsTheOtherKeys() throws Exception
	{
		TAContext _context = TAContextUtil.getDefaultTAContext();
		List<ISearchResult> _router = TAContextUtil.searchObjects(new TASearchRequest(SearchObjectType.EXPORTER_EQ_MGR, "core-router"));
		// Picks em-1 by name, then adds the http key on top of it.
		TAContextUtil.updateContextKey(_context, _router.get(0));
		TAContextUtil.updateContextKey(_context, TAContextUtil.searchObjects(new TASearchRequest(SearchObjectType.APPLICATION, "http")).get(0));
		ISearchResult _tcp = TAContextUtil.searchObjects(new TASearchRequest(SearchObjectType.PROTOCOL, "TCP")).get(0);

		// The summary keeps the exporter key, drops http and adds the TCP key from the search
		// result.
		TAContext _summary = TAContextUtil.getContextSummary(_context, _tcp, TASummaryType.Application);
		assertEquals(Arrays.asList(TAContextKey.ExporterEqMgr, TAContextKey.Protocol),
				new ArrayList<TAContextKey>(_summary.getContextKeys().keySet()));
		assertEquals("em-1", _summary.getContextKey(TAContextKey.ExporterEqMgr).getContextValue(TAContextKey.ExporterEqMgr).getValue());
		assertEquals(TASummaryType.Application, _summary.getSummaryType());
		// em-1 holds interfaces 1 and 2, and TCP excludes dns, so http (6050 bytes) and smtp
		// (3200) remain.
		assertEquals(Arrays.asList("http", "smtp"), summaryOver(_summary));
	}

	@Test
	public void defaultContext()
	{
		TAContext _context = TAContextUtil.getDefaultTAContext();
		assertEquals(TASummaryType.ExporterEqMgr, _context.getSummaryType());
		assertEquals(Arrays.asList(TAContextKey.ExporterEqMgr), new ArrayList<TAContextKey>(_context.getContextKeys().keySet()));
		assertEquals(5, _context.getLimit());
		assertEquals(TALimitType.Top, _context.getLimitType());
		assertEquals(TASortCriteria.Bytes, _context.getSortCriteria());
		assertEquals(TACalculationType.REPORTED, _context.getCalculationType());

		// The calculation type follows the retention bean's estimate setting, and the other
		// defaults follow the ta.defaulttacontext system properties, which are read again on each
		// call.
		INetFlowRetentionMBean _retention = Factory.getInstance(INetFlowRetentionMBean.class);
		_retention.setUseEstimatesForQueries(true);
		System.setProperty("ta.defaulttacontext.summarytype", "Application");
		System.setProperty("ta.defaulttacontext.timerange", "Last24Hours");
		System.setProperty("ta.defaulttacontext.limittype", "Bottom");
		System.setProperty("ta.defaulttacontext.sortcriteria", "Packets");
		try
		{
			_context = TAContextUtil.getDefaultTAContext();
			assertEquals(TASummaryType.Application, _context.getSummaryType());
			assertEquals(TALimitType.Bottom, _context.getLimitType());
			assertEquals(TASortCriteria.Packets, _context.getSortCriteria());
			assertEquals(TACalculationType.ESTIMATED, _context.getCalculationType());
			assertEquals("Last 24 Hours", TAContextUtil.getContextStrings(_context).get(TimeRange.class));
		}
		finally
		{
			// Restores the bean and clears the properties so later tests get the plain defaults
			// again.
			_retention.setUseEstimatesForQueries(false);
			System.clearProperty("ta.defaulttacontext.summarytype");
			System.clearProperty("ta.defaulttacontext.timerange");
			System.clearProperty("ta.defaulttacontext.limittype");
			System.clearProperty("ta.defaulttacontext.sortcriteria");
		}
	}

	@Test
	public void reportTitles() throws Exception
	{
		TAContext _context = TAContextUtil.getDefaultTAContext();
		Map<Class, Object> _strings = TAContextUtil.getContextStrings(_context);
		// The map is ordered: its first four values are the title, the summary name, the sort
		// criteria and the time range.
		assertEquals(Arrays.asList("NetFlow Traffic Summary", "Exporter Summary", "Bytes", "Last 30 Days"),
				new ArrayList<Object>(_strings.values()).subList(0, 4));
		// At the all-exporter level the ExporterEqMgr header is null.
		assertNull(((Map<?, ?>) _strings.get(TAContextKey.class)).get(TAContextKey.ExporterEqMgr));

		_context.setSummaryType(TASummaryType.Application);
		TAContextUtil.updateContextKey(_context, TAContextUtil.searchObjects(new TASearchRequest(SearchObjectType.APPLICATION, "http")).get(0));
		// The Application key stays while the summary switches to Protocol, so the title becomes a
		// Top N list and the key adds a "Via" line.
		_context.setSummaryType(TASummaryType.Protocol);
		_context.getTimeRange().setRange(2, TimeUnit.Hours);
		_strings = TAContextUtil.getContextStrings(_context);
		assertEquals("Top 5 Protocols", _strings.get(TALimitType.class));
		assertEquals("Bytes", _strings.get(TASortCriteria.class));
		assertEquals("Last 2 Hours", _strings.get(TimeRange.class));
		assertEquals("Via application http", ((Map<?, ?>) _strings.get(TAContextKey.class)).get(TAContextKey.Application));

		_context.setSummaryType(TASummaryType.Application);
		_context.getTimeRange().setRange(T0, T0 + MINUTE);
		_strings = TAContextUtil.getContextStrings(_context);
		// With the summary type's own key set, the title names the detail view instead of a Top N
		// list.
		assertEquals("Application Detail", _strings.get(TALimitType.class));
		// An absolute range is shown as its two ends in the form's date format, joined by " - ".
		String _t0 = TAFormController.getDateFormatter().format(new Date(T0));
		assertEquals(_t0 + " - " + TAFormController.getDateFormatter().format(new Date(T0 + MINUTE)), _strings.get(TimeRange.class));
	}

	@Test
	public void conversationHeaderNamesItsThreeParts()
	{
		Conversation _conversation = new Conversation();
		_conversation.setContextValue(TAContextKey.AEndpoint, new TAContextValue("alice", "alice"));
		_conversation.setContextValue(TAContextKey.ZEndpoint, new TAContextValue("cdn.example", "cdn.example"));
		_conversation.setContextValue(TAContextKey.Application, new TAContextValue("http", "http"));
		// A conversation header names both endpoints and the application.
		assertEquals("Between alice and cdn.example via application http",
				TAContextUtil.getHeaderTextForContextKey(TAContextKey.Conversation, _conversation, "stacked"));
		// A null interface object means traffic across all exporters.
		assertEquals("Traversing all exporters", TAContextUtil.getHeaderTextForContextKey(TAContextKey.ExporterSubComp, null, "stacked"));
	}
}
