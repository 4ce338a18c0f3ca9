/*
 * Small replacement for the ajl library's DB: runs one query, its values bound as parameters, and
 * hands each row as a HashObject to a ResultMapper.
 */
package com.rendion.ajl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class DB
{
	/**
	 * Turns one row into an object.
	 */
	public static abstract class ResultMapper
	{
		public abstract Object mapRow(HashObject pRow) throws Exception;
	}

	/**
	 * Runs the SQL on the connection, leaving the connection open.
	 *
	 * @return what the mapper makes of each row, in row order
	 */
	public static List<Object> query(Connection pConnection, ResultMapper pMapper, String pSql, Object... pParams) throws Exception
	{
		List<Object> _rows = new ArrayList<Object>();
		PreparedStatement _statement = pConnection.prepareStatement(pSql);
		try
		{
			for (int _i = 0; _i < pParams.length; _i++)
			{
				_statement.setObject(_i + 1, pParams[_i]);
			}
			ResultSet _rs = _statement.executeQuery();
			while (_rs.next())
			{
				_rows.add(pMapper.mapRow(new HashObject(_rs)));
			}
		}
		finally
		{
			_statement.close();
		}
		return _rows;
	}
}
