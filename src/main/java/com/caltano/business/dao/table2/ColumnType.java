/*
 * SQLite storage classes; TableBuilder writes each constant's name as the column type.
 */
package com.caltano.business.dao.table2;

public enum ColumnType {
	NULL,
	INTEGER,
	REAL,
	TEXT,
	BLOB
}
