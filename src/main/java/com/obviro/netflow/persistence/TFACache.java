package com.obviro.netflow.persistence;

import com.obviro.core.jdbchelper.OWJDBCUtility;
import com.obviro.netflow.business.Column;
import com.rendion.ajl.DB;
import com.rendion.ajl.HashObject;

import java.sql.Connection;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The exporters of ta_exporter, loaded once and kept: each sub-component by its exporter id and
 * each equipment manager by its OID.
 */
public class TFACache
{
	private static final Logger log = Logger.getLogger(TFACache.class);
	private static final String SQL_GET_EXPORTERS = "SELECT * FROM ta_exporter";
	/**
	 * Created when the class loads; exporters are queried only on first use.
	 */
	private static final TFACache instance = new TFACache();

	/**
	 * Keyed by exporter id; a later row with the same id replaces the earlier one.
	 */
	private final Map<String, Map<Column, Object>> exporterSubComps = new HashMap<String, Map<Column, Object>>();
	/**
	 * Keyed by equipment manager OID; sub-components sharing an OID keep the last row's name and
	 * address.
	 */
	private final Map<String, Map<Column, Object>> exporterEqMgrs = new HashMap<String, Map<Column, Object>>();

	public static TFACache getInstance()
	{
		return instance;
	}

	/**
	 * Loads the exporters when the cache holds none; a failure is logged and leaves it empty.
	 */
	public synchronized void ensureExporterFieldsPopulated()
	{
		// An empty map marks the cache as unloaded, so an empty table or a failed load makes every
		// later call query again.
		if (!exporterSubComps.isEmpty())
		{
			return;
		}
		Connection _connection = null;
		try
		{
			_connection = OWJDBCUtility.getConnection();
			List<Object> _rows = DB.query(_connection, new DB.ResultMapper()
			{
				@Override
				public Object mapRow(HashObject pRow)
				{
					Map<Column, Object> _subComp = new HashMap<Column, Object>();
					_subComp.put(Column.ExporterSubComp, pRow.get(Column.ExporterSubComp.getName()));
					_subComp.put(Column.EntityOID, pRow.get(Column.EntityOID.getName()));
					// A missing or non-numeric interface id throws NumberFormatException.
					_subComp.put(Column.ExportInterfaceID, Integer.valueOf(pRow.get(Column.ExportInterfaceID.getName())));
					_subComp.put(Column.ExporterEqMgr, pRow.get(Column.ExporterEqMgr.getName()));
					_subComp.put(Column.ExporterNameSubComp, pRow.get(Column.ExporterNameSubComp.getName()));
					_subComp.put(Column.ExporterNameEqMgr, pRow.get(Column.ExporterNameEqMgr.getName()));
					_subComp.put(Column.ExporterAddr, pRow.get(Column.ExporterAddr.getName()));
					return _subComp;
				}
			}, SQL_GET_EXPORTERS);
			for (Object _row : _rows)
			{
				Map<Column, Object> _subComp = (Map<Column, Object>) _row;
				exporterSubComps.put((String) _subComp.get(Column.ExporterSubComp), _subComp);
				// The equipment manager entry keeps only its name and address.
				Map<Column, Object> _eqMgr = new HashMap<Column, Object>();
				_eqMgr.put(Column.ExporterNameEqMgr, _subComp.get(Column.ExporterNameEqMgr));
				_eqMgr.put(Column.ExporterAddr, _subComp.get(Column.ExporterAddr));
				exporterEqMgrs.put((String) _subComp.get(Column.ExporterEqMgr), _eqMgr);
			}
		}
		catch (Exception _e)
		{
			// Logged, not thrown; callers then get empty maps and the next call retries.
			log.error("Error loading the exporters", _e);
		}
		finally
		{
			OWJDBCUtility.cleanup(_connection, null, null);
		}
	}

	/**
	 * @return ExporterSubComp (the id), EntityOID, ExportInterfaceID (an Integer), ExporterEqMgr,
	 *         ExporterNameSubComp, ExporterNameEqMgr and ExporterAddr; an empty map for an
	 *         unknown id
	 */
	public synchronized Map<Column, Object> getExporterSubCompData(String pExporterID)
	{
		// Synchronized, so concurrent first calls load the exporters only once.
		ensureExporterFieldsPopulated();
		Map<Column, Object> _data = exporterSubComps.get(pExporterID);
		// The empty map is immutable.
		return _data != null ? _data : Collections.<Column, Object> emptyMap();
	}

	/**
	 * @return ExporterNameEqMgr and ExporterAddr; an empty map for an unknown OID
	 */
	public synchronized Map<Column, Object> getExporterEqMgrData(String pExporterEqMgrOID)
	{
		ensureExporterFieldsPopulated();
		Map<Column, Object> _data = exporterEqMgrs.get(pExporterEqMgrOID);
		return _data != null ? _data : Collections.<Column, Object> emptyMap();
	}

	/**
	 * @return the data of every sub-component, as getExporterSubCompData gives it
	 */
	public synchronized Collection<Map<Column, Object>> getAllExporterSubCompData()
	{
		ensureExporterFieldsPopulated();
		// The map's own values view, not a copy; callers iterate it outside this lock.
		return exporterSubComps.values();
	}

	public String getExporterSubCompName(String pExporterID)
	{
		// Null for an unknown id, or when the load failed.
		return (String) getExporterSubCompData(pExporterID).get(Column.ExporterNameSubComp);
	}

	public String getExporterEqMgrName(String pExporterEqMgrOID)
	{
		return (String) getExporterEqMgrData(pExporterEqMgrOID).get(Column.ExporterNameEqMgr);
	}
}
