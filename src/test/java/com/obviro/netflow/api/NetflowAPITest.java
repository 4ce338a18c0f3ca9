/*
 * Checks that NetflowAPI turns a summary of the standard traffic into DTOs: objects with totals,
 * series points, flows and context data, plus the context itself. Each test reloads the traffic,
 * builds a bytes-sorted context with data points on, and reads the DTO tree. The expected numbers
 * come from the rows TestDatabase.load writes within the ten minutes from T0.
 */
package com.obviro.netflow.api;

import static com.obviro.netflow.TestDatabase.T0;
import static org.junit.Assert.assertEquals;

import com.obviro.netflow.TestDatabase;
import com.obviro.netflow.api.model.TACompositeDataDTO;
import com.obviro.netflow.api.model.TAFlowDTO;
import com.obviro.netflow.api.model.TAObjectDTO;
import com.obviro.netflow.api.model.TAResultDTO;
import com.obviro.netflow.api.model.TATotalDTO;
import com.obviro.netflow.business.TAContext;
import com.obviro.netflow.business.TASortCriteria;
import com.obviro.netflow.business.TASummaryType;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * The SDK's summary of a context as DTOs.
 */
public class NetflowAPITest
{
	@Before
	public void setUp() throws Exception
	{
		TestDatabase.load();
	}

	/**
	 * Limit 2 keeps http (6050 bytes) and smtp (3200) and drops dns (500); the minute-20 row lies
	 * outside the range.
	 */
	private static TAContext context(TASummaryType pType)
	{
		TAContext _context = TestDatabase.context(pType);
		_context.setLimit(2);
		_context.setSortCriteria(TASortCriteria.Bytes);
		_context.setDataPointsEnabled(true);
		return _context;
	}

	/**
	 * Finds the total whose attribute name equals the criteria's toString and returns null when
	 * none matches, so a missing total fails the assertEquals rather than throwing.
	 */
	private static Number total(TAObjectDTO pObject, TASortCriteria pCriteria)
	{
		for (TATotalDTO _total : pObject.getTotals())
			if (_total.getAttributeName().equals(pCriteria.toString()))
				return _total.getValue();
		return null;
	}

	@Test
	public void summaryAsDTOs()
	{
		TAResultDTO _result = new NetflowAPI(context(TASummaryType.Application)).getNetFlowSummary();

		assertEquals(2, _result.getObjects().size());
		TAObjectDTO _http = _result.getObjects().get(0);
		assertEquals("http", _http.getDisplayName());
		// The sum is 1000 + 5000 + 50 from alice and carol; packets are bytes / 10 per row, so 100
		// + 500 + 5 = 605.
		assertEquals(6050L, total(_http, TASortCriteria.Bytes));
		assertEquals(605L, total(_http, TASortCriteria.Packets));
		assertEquals(new Date(T0), _http.getSeries().get(0).getTime());
		// The first point sums alice's two http rows at minute 0.
		assertEquals(6000.0, _http.getSeries().get(0).getValue());
		assertEquals("http", _http.getContextData().getContextValue().getValue());
		assertEquals("smtp", _result.getObjects().get(1).getDisplayName());
		assertEquals("ExporterEqMgr", _result.getContext().getContextData().get(0).getContextKey());
		assertEquals(TASummaryType.Application, _result.getContext().getSummaryType());
	}

	@Test
	public void aConversationCarriesItsFlows()
	{
		// alice with cdn.example over http, at 6000 bytes, outranks bob's smtp conversation at
		// 3200.
		TAObjectDTO _conversation = new NetflowAPI(context(TASummaryType.Conversation)).getNetFlowSummary().getObjects().get(0);

		assertEquals("alice - cdn.example", _conversation.getDisplayName());
		// Only the atoz and ztoa rows at minute 0 count, because the minute-20 row falls outside
		// the range.
		assertEquals(2, _conversation.getFlows().size());
		TAFlowDTO _flow = _conversation.getFlows().get(0);
		assertEquals("atoz", _flow.getDirection());
		assertEquals(T0, _flow.getTimeBucket());
		assertEquals(1000L, total(_flow, TASortCriteria.Bytes));
		assertEquals(3, ((TACompositeDataDTO) _conversation.getContextData()).getCompositeData().size());
	}

	@Test(expected = RuntimeException.class)
	public void aQueryFailureIsThrownUnchecked()
	{
		// This in-memory database was never loaded from schema.sql, so the query fails; the next
		// setUp restores the URL through TestDatabase.reset.
		System.setProperty("ow.jdbc.url", "jdbc:h2:mem:empty");
		new NetflowAPI(context(TASummaryType.Application)).getNetFlowSummary();
	}
}
