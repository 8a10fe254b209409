/*
 * Filters posted_series rows to the access key that AppSettings holds at the time of the call.
 * That key is bound to the single placeholder.
 */
package com.caltano.business.dao.table;

import com.caltano.App;
import com.caltano.AppSettings;

public final class PostedSeriesSelection extends QueryOptions {
	public static PostedSeriesSelection byAccessKey(){
		PostedSeriesSelection selection = new PostedSeriesSelection();
		selection.setSelectionArgs(new String[]{AppSettings.getInstance(App.getContext()).getAccessKey()});
		selection.setSelection("access_key=?");
		return selection;
	}
}
