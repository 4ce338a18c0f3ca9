/*
 * Small replacement for the ajl library's HashObject: one result row, its values held as text
 * under their column labels, which match whatever their case.
 */
package com.rendion.ajl;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HashObject
{
	private final Map<String, String> values = new HashMap<String, String>();

	/**
	 * Reads the row that the result set stands on.
	 */
	public HashObject(ResultSet pResultSet) throws SQLException
	{
		ResultSetMetaData _meta = pResultSet.getMetaData();
		for (int _i = 1; _i <= _meta.getColumnCount(); _i++)
		{
			values.put(_meta.getColumnLabel(_i).toLowerCase(Locale.ROOT), pResultSet.getString(_i));
		}
	}

	/**
	 * @return the column's value as text, or null for SQL NULL or an absent column
	 */
	public String get(String pColumn)
	{
		return values.get(pColumn.toLowerCase(Locale.ROOT));
	}
}
