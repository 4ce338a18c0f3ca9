package com.obviro.netflow.persistence;

/**
 * A table column: its name and the format of its value in SQL ('%s' quoted text, %d a number).
 */
public interface IColumn
{
	String getColumn();

	/**
	 * A format holding %d marks a numeric column; any other is text.
	 */
	String getFormat();
}
