/*
 * SQL column constraints; toString gives the exact keyword text that TableBuilder writes after a
 * column's type.
 */
package com.caltano.business.dao.table2;

public enum ColumnConstraint {
	UNIQUE("UNIQUE"),
	NOT_NULL("NOT NULL"),
	PRIMARY_KEY("PRIMARY KEY");

	private String sql;
	
	private ColumnConstraint(String sql) {
		this.sql = sql;
	}
	
	@Override
	public final String toString() {
		return this.sql;
	}
}
