package com.obviro.netflow.persistence;

/**
 * A column that may be part of its table's key.
 */
public interface IKey
{
	/**
	 * True only for columns that belong to the table's key.
	 */
	boolean isKeyColumn();
}
