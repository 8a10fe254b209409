/*
 * Wraps the Android ContentResolver so subclasses can insert, bulk insert, query, update and
 * delete against the one content URI that their getUri returns, using the Context given at
 * construction.
 */
package com.caltano.business.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public abstract class ProviderDao {
	private Context context;

	public ProviderDao(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Every operation calls this afresh rather than caching it, so it decides which provider table
	 * each call touches.
	 */
	protected abstract Uri getUri();
	
	protected final Uri insert(ContentValues values) {
		return this.context.getContentResolver().insert(getUri(), values);
	};
	
	protected final int bulkInsert(ContentValues[] valuesGroup) {
		return this.context.getContentResolver().bulkInsert(getUri(), valuesGroup);
	};
	
	protected final Cursor query(String[] projection, 
			String selection, String[] selectionArgs, String sortOrder) {
		return this.context.getContentResolver().query(
				getUri(), projection, selection, selectionArgs, sortOrder);
	};
	
	protected final int delete(String selection, String[] selectionArgs) {
		return this.context.getContentResolver().delete(
				getUri(), selection, selectionArgs);
	};
	
	protected final int update(ContentValues values, String selection,
			String[] selectionArgs) {
		return this.context.getContentResolver().update(
				getUri(), values, selection, selectionArgs);
	};
	
	public final Context getContext() {
		return context;
	}
	
	/**
	 * The selection "1" is a condition true for every row, so the provider is asked to delete all
	 * rows; the count it reports is returned.
	 */
	public final int deleteAll(){
		return this.context.getContentResolver().delete(getUri(), "1", null);
	};
}
