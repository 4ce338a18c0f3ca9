package com.obviro.netflow.example;

import com.obviro.netflow.TestDatabase;
import com.obviro.netflow.api.NetflowAPI;
import com.obviro.netflow.api.model.TAObjectDTO;
import com.obviro.netflow.api.model.TATotalDTO;
import com.obviro.netflow.business.TABusinessBase;
import com.obviro.netflow.business.TAContext;
import com.obviro.netflow.business.TAContextController;
import com.obviro.netflow.business.TAContextKey;
import com.obviro.netflow.business.TALimitType;
import com.obviro.netflow.business.TASummaryType;
import com.obviro.netflow.business.TimeRange;

/**
 * The library in use: a traffic summary through the SDK, a drill-down into its first object, and
 * the context saved as XML. TestDatabase points ow.jdbc.url at an H2 database in memory made from
 * schema.sql and writes a few flows into it.
 */
public class NetflowExample
{
	public static void main(String[] args) throws Exception
	{
		// This sets ow.jdbc.url, so it must come before any summary is read.
		TestDatabase.load();

		// The top 5 applications over all exporters in the ten minutes of traffic
		TAContext _context = new TAContext(TASummaryType.Application);
		_context.setContextKey(TAContextKey.ExporterEqMgr, null);
		TimeRange _range = new TimeRange();
		// Ten minutes is 600 seconds, the span that per-second totals are divided by.
		_range.setRange(TestDatabase.T0, TestDatabase.T0 + 10 * TestDatabase.MINUTE);
		_context.setTimeRange(_range);
		_context.setLimitType(TALimitType.Top);
		_context.setLimit(5);
		print(_context);

		// Drill into the first application: the next summary is filtered by it
		TAContextController _controller = new TAContextController(_context);
		// Index 0 is the top application, and an empty summary would throw here.
		TABusinessBase _first = _controller.getNetFlowSummary().getObjects().get(0);
		// The context is filtered by the object first, and the summary type is switched
		// afterwards.
		_controller.updateContext(_first);
		_controller.getContext().setSummaryType(TASummaryType.Endpoint);
		print(_controller.getContext());

		// This is the context after the drill-down, filter included.
		System.out.println(_controller.getContext().toXML());
	}

	private static void print(TAContext pContext)
	{
		System.out.println(pContext.getSummaryType() + " summary:");
		// Reads through the SDK's DTOs, not through TAContextController.
		for (TAObjectDTO _object : new NetflowAPI(pContext).getNetFlowSummary().getObjects())
		{
			StringBuilder _line = new StringBuilder("  ").append(_object.getDisplayName());
			for (TATotalDTO _total : _object.getTotals())
				_line.append(", ").append(_total.getAttributeName()).append(' ').append(_total.getValue());
			System.out.println(_line);
		}
	}
}
