/*
 * Builds CREATE TABLE and CREATE INDEX statements from column and index definitions and runs them
 * on a SQLiteDatabase. Columns and indexes are gathered through chained add calls, then create
 * writes the table and after it each index. Both use IF NOT EXISTS, so running it again on an
 * existing schema leaves that schema unchanged.
 */
package com.caltano.business.dao.table2;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class TableBuilder{
	ArrayList<ColumnDef> columns = new ArrayList<ColumnDef>();;
	ArrayList<IndexDef> indexes = new ArrayList<IndexDef>();;
	String tableName;

	public TableBuilder(String tableName) {
		this.tableName = tableName;
		// Every table starts with an INTEGER PRIMARY KEY column named _id, which is the column
		// that TableDao.createAllLoader orders by.
		columns.add(new ColumnDef("_id", ColumnConstraint.PRIMARY_KEY, ColumnType.INTEGER));
	}

	private void createIndexes(SQLiteDatabase db) {
		for(IndexDef indexDef : indexes) {
			StringBuilder sqlBuilder = new StringBuilder();
			sqlBuilder.append("CREATE ");
			if (indexDef.isUnique()) {
				sqlBuilder.append("UNIQUE ");
			}
			
			// For example, a unique index idx on table t over a and b gives "CREATE UNIQUE INDEX
			// IF NOT EXISTS idx ON t(a,b);".
			sqlBuilder.append("INDEX IF NOT EXISTS ").append(indexDef.getName())
					.append(" ON ").append(tableName).append("(")
					.append(indexDef.joinColumns()).append(");");
			db.execSQL(sqlBuilder.toString());
		}
	}
	
	public final TableBuilder addIndex(IndexDef indexDef){
		this.indexes.add(indexDef);
		return this;
	}
	
	public final TableBuilder addColumn(String name, ColumnConstraint constraint, ColumnType type){
		this.columns.add(new ColumnDef(name, constraint, type));
		return this;
	}
	
	public final TableBuilder addColumn(String name, ColumnType type){
		this.columns.add(new ColumnDef(name, null, type));
		return this;
	}
	
	public final void create(SQLiteDatabase db) {
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
		sqlBuilder.append(tableName);
		sqlBuilder.append("(");

		final int size = columns.size();
		int index = 0;
		for (ColumnDef column : columns) {
			// Each column becomes its name, type and optional constraint, such as "title TEXT NOT
			// NULL", with commas only between columns.
			sqlBuilder.append(column.getName()).append(String.format(" %s", column.getType().name()));
			
			ColumnConstraint constraint = column.getConstraint();
			if (constraint != null) {
				sqlBuilder.append(String.format(" %s", constraint.toString()));
			}
			
			if (index < size - 1) {
				sqlBuilder.append(",");
			}
			
			index++;
		}

		sqlBuilder.append(");");
		db.execSQL(sqlBuilder.toString());
		
		//create indexes
		this.createIndexes(db);
	}
	
}
