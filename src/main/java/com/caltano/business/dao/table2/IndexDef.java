/*
 * Describes a table index by its name, its uniqueness and an ordered column list built up with
 * addColumn; TableBuilder renders it as CREATE INDEX.
 */
package com.caltano.business.dao.table2;

import java.util.ArrayList;

public final class IndexDef {
	private String name;
	private boolean unique = false;
	ArrayList<String> columns = new ArrayList<String>();
	
	public IndexDef(String name) {
		this.unique = false;
		this.name = name;
	}
	
	/**
	 * The byte argument is ignored; its only role is to select this overload, which marks the
	 * index UNIQUE and starts with no columns.
	 */
	public IndexDef(String name, byte dummy) {
		this.unique = true;
		this.name = name;
	}
	
	public IndexDef(String name, String column) {
		this.unique = false;
		this.name = name;
		this.columns.add(column);
	}

	public final IndexDef addColumn(String column){
		this.columns.add(column);
		return this;
	}

	public final String getName() {
		return name;
	}

	public final boolean isUnique() {
		return unique;
	}

	/**
	 * Joins the columns with commas and no spaces, so [a, b] gives "a,b"; an empty list gives an
	 * empty string.
	 */
	public final String joinColumns() {
		StringBuilder builder = new StringBuilder();
		final int size = columns.size();
		
		int index = 0;
		for (String column : columns) {
			builder.append(column);
			if (index < size - 1) {
				builder.append(",");
			}

			index++;
		}
		
		return builder.toString();
	}
}
