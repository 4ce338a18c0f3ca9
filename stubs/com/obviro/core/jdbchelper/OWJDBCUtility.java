/*
 * Small replacement for the core library's OWJDBCUtility: opens a JDBC connection from the system
 * properties ow.jdbc.url, ow.jdbc.user and ow.jdbc.password, and closes what a query used.
 */
package com.obviro.core.jdbchelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class OWJDBCUtility
{
	public static Connection getConnection() throws SQLException
	{
		String _url = System.getProperty("ow.jdbc.url");
		if (_url == null)
		{
			throw new SQLException("The system property ow.jdbc.url is not set: it names the NetFlow database");
		}
		return DriverManager.getConnection(_url, System.getProperty("ow.jdbc.user"), System.getProperty("ow.jdbc.password"));
	}

	/**
	 * Closes each one that isn't null; a failure to close is ignored.
	 */
	public static void cleanup(Connection pConnection, Statement pStatement, ResultSet pResultSet)
	{
		for (AutoCloseable _closeable : new AutoCloseable[] { pResultSet, pStatement, pConnection })
		{
			try
			{
				if (_closeable != null)
				{
					_closeable.close();
				}
			}
			catch (Exception _e)
			{
				// nothing left to do
			}
		}
	}
}
