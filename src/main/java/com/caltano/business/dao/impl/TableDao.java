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

/**
 * Adapts the table's value and selection objects to the ContentResolver calls of ProviderDao.
 */
public final class TableDao extends ProviderDao {
	private ProviderTable contract;
	
	public TableDao(Context context, ProviderTable contract){
		super(context);
		this.contract = contract;
	}
	
	public final int update3(ValuesBase values, Selection selection){
		return update2(values.getValues(), selection.getSelection(), selection.getSelectionArgs());
	}
	
	public final int delete3(Selection selection) {
		return delete2(selection.getSelection(), selection.getSelectionArgs());
	}
	
	/**
	 * An empty list still makes one bulkInsert call, with an empty array.
	 */
	public final int bulkInsert3(List<ValuesBase> valuesList) {
		List<ContentValues> contentValues = new ArrayList<ContentValues>();
		for(ValuesBase valBase : valuesList) {
			contentValues.add(valBase.getValues());
		}
		
		ContentValues[] valuesArray = contentValues.toArray(new ContentValues[contentValues.size()]);
		return bulkInsert2(valuesArray);
	}
	
	/**
	 * getSelectionArgs2() is passed in the projection position. createLoader passes the same four
	 * values in the same order.
	 */
	public final Cursor query3(QueryOptions queryOpts){
		return query2(queryOpts.getSelectionArgs2(), 
				queryOpts.getSelection(), queryOpts.getSelectionArgs(), queryOpts.getOrderBy());
	}
	
	public final Uri insert3(ValuesBase values){
		return insert2(values.getValues());
	}
	
	@Override
	protected final Uri getUri() {
		return this.contract.getContentUri();
	}
	
	public final CursorLoader createLoader(QueryOptions queryOpts) {
		return new CursorLoader(getContext(), this.contract.getContentUri(),
				queryOpts.getSelectionArgs2(), queryOpts.getSelection(),
				queryOpts.getSelectionArgs(), queryOpts.getOrderBy());
	}

	/**
	 * Loads every row with all columns, sorted by ascending _id.
	 */
	public final CursorLoader createAllLoader() {
		return new CursorLoader(getContext(), this.contract.getContentUri(),
				null, null, null, "_id ASC");
	}
}
