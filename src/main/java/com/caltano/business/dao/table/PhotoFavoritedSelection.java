/*
 * Builds filters for photo_favorited queries. Each filter is a selection string with ?
 * placeholders, its argument values and, for one factory, an ordering. Every factory except ofId
 * binds the access key it reads from AppSettings when it is called. Those queries therefore only
 * match rows stored under that key.
 */
package com.caltano.business.dao.table;

import com.caltano.App;
import com.caltano.AppSettings;

public final class PhotoFavoritedSelection extends QueryOptions {

	private PhotoFavoritedSelection(String selection, String selectionArgs[]) {
		super(selection, selectionArgs);
	}

	private PhotoFavoritedSelection(final String selection, final String selectionArgs[], final String orderBy) {
		super(selection, selectionArgs, orderBy);
	}
	
	/**
	 * The row id is bound as its decimal string, for example 7 becomes "7". No access key
	 * condition is added.
	 */
	public static PhotoFavoritedSelection ofId(final Long rowId){
		return new PhotoFavoritedSelection("_id=?", new String[]{String.valueOf(rowId)});
	};
	 
	public static PhotoFavoritedSelection byPictureId(String pictureId){
		final AppSettings settings = AppSettings.getInstance(App.getContext());
		return new PhotoFavoritedSelection("picture_id=? and access_key=?",
				new String[]{pictureId,settings.getAccessKey()});
	};
	
	/**
	 * The order text is appended directly after _id with no separator, so it must start with a
	 * space: " DESC" gives "_id DESC". The selected flag is bound as the string "1".
	 */
	public static PhotoFavoritedSelection bySelectedOrder(String order){
		final AppSettings settings = AppSettings.getInstance(App.getContext());
		return new PhotoFavoritedSelection("selected=? and access_key=?",
				new String[]{String.valueOf(1), settings.getAccessKey()},
				"_id"+order);
	};
	
	public static PhotoFavoritedSelection byAccessKey(){
		final AppSettings settings = AppSettings.getInstance(App.getContext());
		return new PhotoFavoritedSelection("access_key=?",
				new String[]{settings.getAccessKey()});
	};
	 
	
}
