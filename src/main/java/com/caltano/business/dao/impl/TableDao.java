/*
 * Binds the ProviderDao operations to the content URI of one ProviderTable. It turns the project's
 * values, selection and query-option objects into raw ContentResolver arguments. It also builds
 * CursorLoaders for the same URI, so direct queries and loader queries read the same table.
 */
package com.caltano.business.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.caltano.business.dao.table.ProviderTable;
import com.caltano.business.dao.table.QueryOptions;
import com.caltano.business.dao.table.Selection;
import com.caltano.business.dao.table.ValuesBase;

import java.util.ArrayList;
import java.util.List;

public final class TableDao extends ProviderDao {
	private ProviderTable contract;
	
	public TableDao(Context context, ProviderTable contract){
		super(context);
		this.contract = contract;
	}
	
	public final int update(ValuesBase values, Selection selection){
		return update(values.getValues(), selection.getSelection(), selection.getSelectionArgs());
	}
	
	public final int delete(Selection selection) {
		return delete(selection.getSelection(), selection.getSelectionArgs());
	}
	
	/**
	 * Unwraps each ValuesBase into its ContentValues in list order and sends them all in one
	 * bulkInsert call; an empty list becomes an empty array.
	 */
	public final int bulkInsert(List<ValuesBase> valuesList) {
		List<ContentValues> contentValues = new ArrayList<ContentValues>();
		for(ValuesBase valBase : valuesList) {
			contentValues.add(valBase.getValues());
		}
		
		ContentValues[] valuesArray = contentValues.toArray(new ContentValues[contentValues.size()]);
		return bulkInsert(valuesArray);
	}
	
	/**
	 * The options give projection, selection, arguments and order. createLoader passes the same four
	 * values in the same order.
	 */
	public final Cursor query(QueryOptions queryOpts){
		return query(queryOpts.getProjection(), 
				queryOpts.getSelection(), queryOpts.getSelectionArgs(), queryOpts.getOrderBy());
	}
	
	public final Uri insert(ValuesBase values){
		return insert(values.getValues());
	}
	
	@Override
	protected final Uri getUri() {
		return this.contract.getContentUri();
	}
	
	/**
	 * Reads the URI straight from the contract instead of through getUri, which returns the same
	 * value.
	 */
	public final CursorLoader createLoader(QueryOptions queryOpts) {
		return new CursorLoader(getContext(), this.contract.getContentUri(),
				queryOpts.getProjection(), queryOpts.getSelection(),
				queryOpts.getSelectionArgs(), queryOpts.getOrderBy());
	}

	/**
	 * Loads every column of every row, ordered by _id ascending, so the table must have an _id
	 * column.
	 */
	public final CursorLoader createAllLoader() {
		return new CursorLoader(getContext(), this.contract.getContentUri(),
				null, null, null, "_id ASC");
	}
}
