package com.obviro.netflow.persistence;

import com.obviro.common.exception.OWRemoteException;
import com.obviro.core.jdbchelper.OWJDBCUtility;
import com.obviro.netflow.search.ISearchResult;
import com.obviro.netflow.search.SearchResult;
import com.obviro.netflow.search.TASearchRequest;
import com.rendion.ajl.DB;
import com.rendion.ajl.HashObject;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

/**
 * The entry to the persistence rules and the object search.
 */
public class TADAOPortal
{
	/**
	 * %1$s reuses the display expression in WHERE; DISTINCT folds repeated rows into one result.
	 * The SQL escape character is a single backslash.
	 */
	private static final String SQL_SEARCH = "SELECT DISTINCT %s AS ow_displayname, %s AS ow_resultvalue FROM %s"
			+ " WHERE %1$s LIKE ? ESCAPE '\\' ORDER BY ow_displayname";

	/**
	 * Runs the rule that the param set's _OW_RuleName names on that param set.
	 * 
	 * @param pTransactional kept as the caller passes it; it means nothing here
	 */
	public static void execute(TABusinessObjectGetParamSet pParam, boolean pTransactional) throws OWRemoteException
	{
		TABusinessObjectGet _rule;
		try
		{
			// A class that is missing, has no usable constructor or is not a TABusinessObjectGet
			// is reported the same way.
			_rule = (TABusinessObjectGet) Class.forName(pParam.get_OW_RuleName()).newInstance();
		}
		catch (Exception _e)
		{
			throw new OWRemoteException("Error creating the rule " + pParam.get_OW_RuleName(), _e);
		}
		// Outside the try, so the rule's own OWRemoteException passes through unwrapped.
		_rule.execute(pParam);
	}

	/**
	 * @return one result a distinct object of the request's type whose display name matches the
	 *         pattern, '*' standing for any run of characters, ordered by display name
	 */
	public static List<ISearchResult> searchObjects(final TASearchRequest pRequest) throws OWRemoteException
	{
		String _sql;
		switch (pRequest.getSearchObjectType())
		{
			case EXPORTER_EQ_MGR:
				_sql = String.format(SQL_SEARCH, "ow_exporternameeqmgr", "ow_exporteroid", "ta_exporter");
				break;
			case EXPORTER_SUB_COMP:
				_sql = String.format(SQL_SEARCH, "ow_exporternamesubcomp", "ow_exporterid", "ta_exporter");
				break;
			case ENDPOINT:
				_sql = String.format(SQL_SEARCH, "ow_endpoint", "ow_endpoint", "ta_endpoint_flow");
				break;
			case APPLICATION:
				_sql = String.format(SQL_SEARCH, "ow_application", "ow_application", "ta_flow");
				break;
			case AUTONOMOUS_SYSTEM:
				_sql = String.format(SQL_SEARCH, TABusinessObjectGet.AS_DISPLAY_NAME, "ow_asn", "ta_flow");
				break;
			// PROTOCOL and any other type search protocol names.
			default:
				_sql = String.format(SQL_SEARCH, "ow_protocolname", "ow_protocol", "ta_flow");
				break;
		}
		// Backslash is escaped first, or the escapes added for % and _ would be doubled: a_b*
		// becomes a\_b%. A pattern without '*' matches only the exact name; a null pattern throws
		// here, before any connection.
		String _pattern = pRequest.getSearchPattern().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")
				.replace('*', '%');

		Connection _connection = null;
		try
		{
			_connection = OWJDBCUtility.getConnection();
			List<ISearchResult> _results = new ArrayList<ISearchResult>();
			for (Object _result : DB.query(_connection, new DB.ResultMapper()
			{
				@Override
				public Object mapRow(HashObject pRow)
				{
					SearchResult _result = new SearchResult();
					_result.setResultType(pRequest.getSearchObjectType());
					_result.setDisplayName(pRow.get("ow_displayname"));
					_result.setResultValue(pRow.get("ow_resultvalue"));
					return _result;
				}
			}, _sql, _pattern))
			{
				_results.add((ISearchResult) _result);
			}
			return _results;
		}
		catch (Exception _e)
		{
			throw new OWRemoteException("Error searching for " + pRequest.getSearchPattern(), _e);
		}
		finally
		{
			// Closes the connection on success and failure alike.
			OWJDBCUtility.cleanup(_connection, null, null);
		}
	}
}
