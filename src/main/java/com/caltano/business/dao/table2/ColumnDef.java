/*
 * Describes one table column by its name, optional constraint and storage type, and TableBuilder
 * turns it into a column clause; a null constraint writes nothing.
 */
package com.caltano.business.dao.table2;

public final class ColumnDef {

	private String name;
	private ColumnConstraint constraint;
	private ColumnType  type;
	
	public ColumnDef(String name, ColumnConstraint constrain, ColumnType type) {
		super();
		this.name = name;
		this.constraint = constrain;
		this.type = type;
	}

	public final String getName() {
		return name;
	}

	public final ColumnConstraint getConstraint() {
		return constraint;
	}

	public final ColumnType getType() {
		return type;
	}
	
}
