/*
 * Filters picture_amount rows to one picture under the current access key. The clause and its two
 * arguments are set in matching order: picture id first, then the key.
 */
package com.caltano.business.dao.table;

import com.caltano.App;
import com.caltano.AppSettings;

public final class PictureAmountSelection extends QueryOptions {
	
	public static PictureAmountSelection byPictureId(String pictureId){
		PictureAmountSelection selection = new PictureAmountSelection();
		final AppSettings settings = AppSettings.getInstance(App.getContext());
		selection.setSelection("picture_id=? and access_key=?");
		selection.setSelectionArgs(new String[]{pictureId,settings.getAccessKey()});
		return selection;
	}
}
