/*
 * execute runs getSummarySQL once, with no bucket width, to get the ranked and limited summary
 * rows, which the summary class's result mapper turns into objects. When the context enables data
 * points, addDataPoints runs it again on the same connection, per rollup bucket and, for
 * conversations, per bucket and direction. Those rows are merged into the summary objects by
 * unique id. getSummarySQL joins getRowColumns' grouping pairs and addMeasures' sums into an inner
 * grouped query, wraps that in an outer ordering query, and fills one parameter list in the order
 * its placeholders appear in the text.
 */
package com.obviro.netflow.persistence;

import com.obviro.common.exception.OWRemoteException;
import com.obviro.commons.charts.model.ITimeSeriesChartPoint;
import com.obviro.core.jdbchelper.OWJDBCUtility;
import com.obviro.netflow.business.Conversation;
import com.obviro.netflow.business.Flow;
import com.obviro.netflow.business.TABusinessBase;
import com.obviro.netflow.business.TAContext;
import com.obviro.netflow.business.TAContextController;
import com.obviro.netflow.business.TAContextKey;
import com.obviro.netflow.business.TAContextValue;
import com.obviro.netflow.business.TALimitType;
import com.obviro.netflow.business.TARollupType;
import com.obviro.netflow.business.TASortCriteria;
import com.obviro.netflow.business.TASummaryType;
import com.google.common.base.Joiner;
import com.rendion.ajl.DB;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rule that reads a traffic summary for a context: one object per row, grouped by the summary
 * type's object, filtered by the context keys and time range, sorted and limited. With data points
 * enabled it adds each object's points per rollup bucket, and a conversation's flows.
 */
public class TABusinessObjectGet
{
	/** The exporter interface's name as TABusinessBase unmangles it: address(interface index). */
	private static final String EXPORTER_NAME = "ow_exporteraddr || '(' || ow_interfaceid || ')'";
	/** An autonomous system's name, or its number when it has none. */
	static final String AS_DISPLAY_NAME = "COALESCE(ow_asname, CAST(ow_asn AS VARCHAR))";
	/**
	 * IN keeps the value for 'ztoa' rows and OUT keeps it for 'atoz' rows, giving 0 otherwise, so
	 * SUM over a group yields only that direction's total.
	 */
	private static final String IN = "CASE WHEN ow_direction = 'ztoa' THEN %s ELSE 0 END";
	private static final String OUT = "CASE WHEN ow_direction = 'atoz' THEN %s ELSE 0 END";
	/**
	 * Derived table t joins every row of the flow table (second placeholder, ta_flow or
	 * ta_endpoint_flow) to its exporter by ow_exporterid, so the outer SELECT and WHERE can name
	 * exporter columns unqualified; the first placeholder is empty or adds ow_bucket.
	 */
	private static final String SQL_SOURCE = "(SELECT s.*, e.ow_exporteroid, e.ow_exporteraddr, e.ow_interfaceid%s"
			+ " FROM %s s JOIN ta_exporter e ON e.ow_exporterid = s.ow_exporterid) t";
	private static final long MILLISECONDS_PER_MINUTE = 60000L;
	/**
	 * Keys whose filter, or summary types whose grouping, needs ta_endpoint_flow rather than
	 * ta_flow.
	 */
	private static final List<TAContextKey> ENDPOINT_KEYS = Arrays.asList(TAContextKey.Endpoint, TAContextKey.Sender,
			TAContextKey.Receiver);

	/**
	 * Runs the summary query for the param set's context and type, and sets its object list.
	 */
	public void execute(TABusinessObjectGetParamSet pParam) throws OWRemoteException
	{
		TAContext _context = pParam.getContext();
		Connection _connection = null;
		try
		{
			// A throwaway instance of the summary class supplies the mapper; Class.newInstance
			// needs an accessible no-argument constructor, and a failure here also ends in the
			// OWRemoteException below.
			TABusinessBase.TABusinessResultMapper _mapper = pParam.getType().newInstance().getResultMapper();
			_connection = OWJDBCUtility.getConnection();
			List<Object> _params = new ArrayList<Object>();
			// A null width and no flows give one row per object over the whole range, sorted and
			// limited as the context asks.
			String _sql = getSummarySQL(_context, null, false, _params);
			List<TABusinessBase> _objects = new ArrayList<TABusinessBase>();
			for (Object _row : DB.query(_connection, _mapper, _sql, _params.toArray()))
			{
				_objects.add((TABusinessBase) _row);
			}
			// The series query has no LIMIT, so it must run after this summary has fixed which
			// objects are kept.
			if (_context.getDataPointsEnabled())
			{
				addDataPoints(_connection, _mapper, _context, _objects);
			}
			pParam.setObjectList(_objects);
		}
		catch (Exception _e)
		{
			// Mapper, SQL and context-value failures alike are rethrown with their cause, and no
			// object list is set.
			throw new OWRemoteException("Error getting the traffic summary", _e);
		}
		finally
		{
			// Runs on success and failure, so the one connection both phases share is released
			// once.
			OWJDBCUtility.cleanup(_connection, null, null);
		}
	}

	/**
	 * Appends to each object its points per rollup bucket, and to each conversation its flows per
	 * bucket and direction; rows of objects that are not in the list are dropped.
	 */
	private void addDataPoints(Connection pConnection, TABusinessBase.TABusinessResultMapper pMapper, TAContext pContext,
			List<TABusinessBase> pObjects) throws Exception
	{
		TARollupType _rollup = new TAContextController(pContext).getRollupType();
		Map<Object, TABusinessBase> _objects = new HashMap<Object, TABusinessBase>();
		for (TABusinessBase _object : pObjects)
		{
			// Each summary object gets the rollup's scale label before any point is added, e.g.
			// HOURLY gives hourly.
			_object.getDataSeries().setScale(getScale(_rollup));
			// Series rows from the same mapper find their object by this id; a later object with
			// an equal id replaces the earlier one in the map.
			_objects.put(_object.getUniqueId(), _object);
		}
		long _width = getBucketWidth(_rollup);

		List<Object> _params = new ArrayList<Object>();
		// Same filters and grouping plus the bucket, with no limit and ordered by bucket, so each
		// object's points arrive in ascending time.
		String _sql = getSummarySQL(pContext, _width, false, _params);
		for (Object _row : DB.query(pConnection, pMapper, _sql, _params.toArray()))
		{
			TABusinessBase _object = _objects.get(((TABusinessBase) _row).getUniqueId());
			// Rows of objects that the summary's LIMIT left out find no match here and are
			// skipped.
			if (_object != null)
			{
				for (ITimeSeriesChartPoint _point : ((TABusinessBase) _row).getDataSeries().getDataPoints())
				{
					_object.addDataPoint(_point.getDomainValue(), _point.getRangeValue().doubleValue());
				}
			}
		}

		if (pContext.getSummaryType().equals(TASummaryType.Conversation))
		{
			// The list is reused, so it must be emptied; leftover values would shift every
			// placeholder of the next query.
			_params.clear();
			// With pFlows the rows are grouped and ordered by ow_direction as well, one per
			// conversation, bucket and direction, and carry no ow_datapoint.
			_sql = getSummarySQL(pContext, _width, true, _params);
			for (Object _row : DB.query(pConnection, pMapper, _sql, _params.toArray()))
			{
				Conversation _conversation = (Conversation) _objects.get(((TABusinessBase) _row).getUniqueId());
				// Flows of conversations outside the summary are dropped.
				if (_conversation != null)
				{
					for (Flow _flow : ((Conversation) _row).getFlows())
					{
						_conversation.addFlow(_flow);
					}
				}
			}
		}
	}

	/**
	 * Builds the query and adds its values to pParams in the order of their places.
	 * 
	 * @param pBucketWidth null for the summary; else the rows are per bucket of that many ms, with
	 *            ow_timebucket and, without pFlows, ow_datapoint
	 * @param pFlows rows per bucket and direction, with ow_direction
	 */
	private String getSummarySQL(TAContext pContext, Long pBucketWidth, boolean pFlows, List<Object> pParams)
			throws Exception
	{
		TASummaryType _type = pContext.getSummaryType();
		long _start = pContext.getStartTime().getTime();
		long _end = pContext.getEndTime().getTime();
		// The divisor for bits per second: the bucket width for series rows, else the whole range;
		// a one-hour range or an HOURLY bucket both give 3600.0.
		double _seconds = (pBucketWidth != null ? pBucketWidth : _end - _start) / 1000.0;

		String[] _rows = getRowColumns(_type);
		List<String> _select = new ArrayList<String>();
		List<String> _groupBy = new ArrayList<String>();
		// Steps by two over expression/alias pairs: SELECT gets expression AS alias, while GROUP
		// BY gets only the expression.
		for (int _i = 0; _i < _rows.length; _i += 2)
		{
			_select.add(_rows[_i] + " AS " + _rows[_i + 1]);
			_groupBy.add(_rows[_i]);
		}
		if (pBucketWidth != null)
		{
			// ow_bucket is computed in the derived table and renamed ow_timebucket, the name the
			// outer ORDER BY uses; grouping on it splits each object into one row per bucket.
			_select.add("ow_bucket AS ow_timebucket");
			_groupBy.add("ow_bucket");
		}
		if (pFlows)
		{
			_select.add("ow_direction");
			_groupBy.add("ow_direction");
		}
		// Called at this point because its seconds parameters fill SELECT placeholders, which
		// precede every other placeholder in the text.
		String _having = addMeasures(_type, _select, _seconds, pParams);

		// Endpoint, Sender and Receiver share ow_endpoint, which only ta_endpoint_flow has
		boolean _endpointSource = ENDPOINT_KEYS.contains(TAContextKey.valueOf(_type.name()));
		// Start is inclusive and end exclusive. These values are kept apart and join pParams only
		// after the bucket width, whose placeholder sits in FROM, between SELECT and WHERE.
		StringBuilder _where = new StringBuilder(" WHERE ow_timebucket >= ? AND ow_timebucket < ?");
		List<Object> _whereParams = new ArrayList<Object>(Arrays.asList((Object) _start, _end));
		for (Map.Entry<TAContextKey, TABusinessBase> _entry : pContext.getContextKeys().entrySet())
		{
			TAContextKey _key = _entry.getKey();
			// A key with a null object, or whose object gives no value for that key, adds no
			// filter.
			TAContextValue _value = _entry.getValue() != null ? _entry.getValue().getContextValue(_key) : null;
			if (_value != null)
			{
				// Filtering on any endpoint key forces ta_endpoint_flow even for another summary
				// type, e.g. an Application summary for one endpoint.
				_endpointSource |= ENDPOINT_KEYS.contains(_key);
				_where.append(" AND ").append(_key.getColumn()).append(" = ?");
				// Keys whose format holds %d bind a Long parsed from the text, so a non-numeric
				// value fails with NumberFormatException; all other keys bind the string.
				_whereParams.add(_key.getFormat().contains("%d") ? (Object) Long.valueOf(_value.getValue()) : _value.getValue());
			}
		}

		StringBuilder _sql = new StringBuilder("SELECT ").append(Joiner.on(", ").join(_select));
		// E.g. width 600000 and ow_timebucket 1234567 give ow_bucket 1200000; buckets are
		// multiples of the width counted from epoch 0, so DAILY buckets start at midnight UTC.
		_sql.append(" FROM ").append(String.format(SQL_SOURCE,
				pBucketWidth != null ? ", s.ow_timebucket - MOD(s.ow_timebucket, ?) AS ow_bucket" : "",
				_endpointSource ? "ta_endpoint_flow" : "ta_flow"));
		if (pBucketWidth != null)
		{
			// Bound after the SELECT's seconds and before the WHERE values, matching where its
			// placeholder stands.
			pParams.add(pBucketWidth);
		}
		_sql.append(_where).append(" GROUP BY ").append(Joiner.on(", ").join(_groupBy)).append(_having);
		pParams.addAll(_whereParams);

		// The outer query orders by the measures, not by the ta_flow columns of the same names
		StringBuilder _outer = new StringBuilder("SELECT q.*");
		// Only the series query exposes the sort measure as ow_datapoint; the flows query does
		// not.
		if (pBucketWidth != null && !pFlows)
		{
			_outer.append(", q.").append(pContext.getSortCriteria().getColumn()).append(" AS ow_datapoint");
		}
		_outer.append(" FROM (").append(_sql).append(") q ORDER BY ");
		if (pBucketWidth != null)
		{
			_outer.append(pFlows ? "q.ow_timebucket, q.ow_direction" : "q.ow_timebucket");
		}
		else
		{
			TALimitType _limitType = pContext.getLimitType();
			_outer.append("q.").append(pContext.getSortCriteria().getColumn()).append(' ').append(_limitType.getKeyword());
			// LIMIT is added only for Top or Bottom with a positive limit, so a limit of 0 returns
			// every row.
			if ((TALimitType.Top.equals(_limitType) || TALimitType.Bottom.equals(_limitType)) && pContext.getLimit() > 0)
			{
				_outer.append(" LIMIT ?");
				// The last parameter, as LIMIT ends the text.
				pParams.add(pContext.getLimit());
			}
		}
		return _outer.toString();
	}

	/**
	 * @return pairs of an expression and the column name that the type's result mapper reads it by
	 */
	private static String[] getRowColumns(TASummaryType pType)
	{
		// One expression may appear under two aliases, e.g. ow_application as both ow_application
		// and ow_applicationid, so the mapper can read both names from one column.
		switch (pType)
		{
			case ExporterEqMgr:
				return new String[] { "ow_exporteroid", "ow_exporteroid" };
			case ExporterSubComp:
				return new String[] { "ow_exporterid", "ow_exporterid" };
			case Application:
				return new String[] { EXPORTER_NAME, "ow_exporter", "ow_application", "ow_application", "ow_application",
						"ow_applicationid" };
			case AutonomousSystem:
				return new String[] { EXPORTER_NAME, "ow_exporter", "ow_asn", "ow_asn", AS_DISPLAY_NAME, "ow_displayname" };
			// Grouped by the conversation key with both endpoints and the application; the display
			// name reads as a - z.
			case Conversation:
				return new String[] { EXPORTER_NAME, "ow_exporter", "ow_conversationkey", "ow_conversationkey",
						"ow_aendpoint || ' - ' || ow_zendpoint", "ow_displayname", "ow_aendpoint", "ow_aendpoint",
						"ow_aendpointaddr", "ow_aendpointaddr", "ow_aendpoint", "ow_aendpointid", "ow_zendpoint",
						"ow_zendpoint", "ow_zendpointaddr", "ow_zendpointaddr", "ow_zendpoint", "ow_zendpointid",
						"ow_application", "ow_application", "ow_application", "ow_applicationid" };
			case Protocol:
				return new String[] { EXPORTER_NAME, "ow_exporter", "ow_protocol", "ow_protocolid", "ow_protocolname",
						"ow_displayname" };
			// Endpoint, Sender, Receiver and any type not listed above group by the endpoint.
			default:
				return new String[] { EXPORTER_NAME, "ow_exporter", "ow_endpoint", "ow_endpoint", "ow_endpointaddr",
						"ow_endpointaddr", "ow_endpoint", "ow_endpointid" };
		}
	}

	/**
	 * Adds the type's measures to the select list, bits per second over pSeconds.
	 * 
	 * @return the HAVING clause that leaves out endpoints with no traffic in the measured direction
	 */
	private static String addMeasures(TASummaryType pType, List<String> pSelect, double pSeconds, List<Object> pParams)
	{
		// Each inner call adds one seconds parameter, so AutonomousSystem and Endpoint add three
		// and every other type adds one; the HAVING clauses hold no placeholder.
		switch (pType)
		{
			case AutonomousSystem:
				addMeasures(pSelect, pSeconds, pParams, String.format(IN, "ow_bytes"), String.format(IN, "ow_packets"),
						TASortCriteria.BytesIn, TASortCriteria.PacketsIn, TASortCriteria.BitsPerSecIn);
				addMeasures(pSelect, pSeconds, pParams, String.format(OUT, "ow_bytes"), String.format(OUT, "ow_packets"),
						TASortCriteria.BytesOut, TASortCriteria.PacketsOut, TASortCriteria.BitsPerSecOut);
				addMeasures(pSelect, pSeconds, pParams, "ow_bytes", "ow_packets", TASortCriteria.TotalBytes,
						TASortCriteria.TotalPackets, TASortCriteria.TotalBitsPerSec);
				return "";
			case Endpoint:
				addMeasures(pSelect, pSeconds, pParams, "ow_bytesin", "ow_packetsin", TASortCriteria.BytesIn,
						TASortCriteria.PacketsIn, TASortCriteria.BitsPerSecIn);
				addMeasures(pSelect, pSeconds, pParams, "ow_bytesout", "ow_packetsout", TASortCriteria.BytesOut,
						TASortCriteria.PacketsOut, TASortCriteria.BitsPerSecOut);
				addMeasures(pSelect, pSeconds, pParams, "ow_bytes", "ow_packets", TASortCriteria.TotalBytes,
						TASortCriteria.TotalPackets, TASortCriteria.TotalBitsPerSec);
				return "";
			case Receiver:
				addMeasures(pSelect, pSeconds, pParams, "ow_bytesin", "ow_packetsin", TASortCriteria.BytesIn,
						TASortCriteria.PacketsIn, TASortCriteria.BitsPerSecIn);
				return " HAVING SUM(ow_bytesin) > 0";
			case Sender:
				addMeasures(pSelect, pSeconds, pParams, "ow_bytesout", "ow_packetsout", TASortCriteria.BytesOut,
						TASortCriteria.PacketsOut, TASortCriteria.BitsPerSecOut);
				return " HAVING SUM(ow_bytesout) > 0";
			default:
				addMeasures(pSelect, pSeconds, pParams, "ow_bytes", "ow_packets", TASortCriteria.Bytes,
						TASortCriteria.Packets, TASortCriteria.BitsPerSec);
				return "";
		}
	}

	/**
	 * E.g. 45,000,000 bytes over 3600 seconds gives 45,000,000 × 8 / 3600 = 100,000 bits per
	 * second; casting the sum to DOUBLE keeps that division in floating point.
	 */
	private static void addMeasures(List<String> pSelect, double pSeconds, List<Object> pParams, String pBytes,
			String pPackets, TASortCriteria pBytesColumn, TASortCriteria pPacketsColumn, TASortCriteria pBitsPerSecColumn)
	{
		pSelect.add(String.format("CAST(SUM(%s) AS BIGINT) AS %s", pBytes, pBytesColumn.getColumn()));
		pSelect.add(String.format("CAST(SUM(%s) AS BIGINT) AS %s", pPackets, pPacketsColumn.getColumn()));
		pSelect.add(String.format("CAST(SUM(%s) AS DOUBLE) * 8 / ? AS %s", pBytes, pBitsPerSecColumn.getColumn()));
		// One value per call, for the single placeholder in the bits-per-second expression just
		// added.
		pParams.add(pSeconds);
	}

	/**
	 * Any rollup other than the four named falls to weekly here, as in getBucketWidth; the two
	 * switches must stay in step.
	 */
	private static String getScale(TARollupType pRollup)
	{
		switch (pRollup)
		{
			case MINUTE:
				return "1min";
			case TEN_MINUTE:
				return "10min";
			case HOURLY:
				return "hourly";
			case DAILY:
				return "daily";
			default:
				return "weekly";
		}
	}

	/**
	 * Widths in ms: MINUTE 60,000, TEN_MINUTE 600,000, HOURLY 3,600,000, DAILY 86,400,000, else
	 * 604,800,000.
	 */
	private static long getBucketWidth(TARollupType pRollup)
	{
		switch (pRollup)
		{
			case MINUTE:
				return MILLISECONDS_PER_MINUTE;
			case TEN_MINUTE:
				return MILLISECONDS_PER_MINUTE * 10L;
			case HOURLY:
				return MILLISECONDS_PER_MINUTE * 60L;
			case DAILY:
				return MILLISECONDS_PER_MINUTE * 60L * 24L;
			default:
				return MILLISECONDS_PER_MINUTE * 60L * 24L * 7L;
		}
	}
}
