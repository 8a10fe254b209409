/*
 * Builds filters for photo_posted queries, each a placeholder clause with matching arguments.
 * Every factory except ofId also binds the access key that AppSettings holds at the moment of the
 * call. A filter built earlier keeps the key it captured then.
 */
package com.caltano.business.dao.table;

import com.caltano.App;
import com.caltano.AppSettings;

public final class PhotoPostedSelection extends QueryOptions {

	private PhotoPostedSelection(String selection, String selectionArgs[]) {
		super(selection, selectionArgs);
	}

	private PhotoPostedSelection(final String selection, final String selectionArgs[], final String orderBy) {
		super(selection, selectionArgs, orderBy);
	}
	
	/**
	 * Matches only the row id, given as a decimal string such as "12". No access key condition is
	 * added.
	 */
	public static PhotoPostedSelection ofId(final Long rowId){
		return new PhotoPostedSelection("_id=?", new String[]{String.valueOf(rowId)});
	};
	 
	public static PhotoPostedSelection byPictureId(String pictureId){
		final AppSettings settings = AppSettings.getInstance(App.getContext());
		return new PhotoPostedSelection("picture_id=? and access_key=?",
				new String[]{pictureId,settings.getAccessKey()});
	};
	
	/**
	 * The order text is concatenated straight onto _id, so callers pass a leading space: " ASC"
	 * yields "_id ASC". Rows match when selected equals "1".
	 */
	public static PhotoPostedSelection bySelectedOrder(String order){
		final AppSettings settings = AppSettings.getInstance(App.getContext());
		return new PhotoPostedSelection("selected=? and access_key=?",
				new String[]{String.valueOf(1), settings.getAccessKey()},
				"_id"+order);
	};
	
	public static PhotoPostedSelection byAccessKey(){
		final AppSettings settings = AppSettings.getInstance(App.getContext());
		return new PhotoPostedSelection("access_key=?",
				new String[]{settings.getAccessKey()});
	};
	 
	
}
