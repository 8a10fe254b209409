/*
 * Filters posted_topic rows to the access key that AppSettings reports at the time of the call.
 * That key is bound to the single placeholder.
 */
package com.caltano.business.dao.table;

import com.caltano.App;
import com.caltano.AppSettings;

public final class PostedTopicSelection extends QueryOptions {

	public static PostedTopicSelection byAccessKey(){
		PostedTopicSelection selection = new PostedTopicSelection();
		selection.setSelectionArgs(new String[]{AppSettings.getInstance(App.getContext()).getAccessKey()});
		selection.setSelection("access_key=?");
		return selection;
	}
	
}
