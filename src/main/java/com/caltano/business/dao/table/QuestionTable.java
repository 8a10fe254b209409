/*
 * Describes the question table, which has only a json text column and no indexes, along with its
 * provider URI.
 */
package com.caltano.business.dao.table;

import android.net.Uri;
import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.TableBuilder;

public final class QuestionTable extends ProviderTable{
	 /**
	  * A static object that callers can synchronize on. This class never locks it.
	  */
	 public static final Object LOCK = new Object();
	 
	 public static final Uri CONTENT_URI = Uri.parse(
			 "content://com.caltano.photo.provider/question");
	 
	 public static final TableBuilder SCHEMA = new TableBuilder("question")
		.addColumn("json", ColumnType.TEXT);
		
	@Override
	public final Uri getContentUri() {
		// A URI from setCustomUri wins. Otherwise the fixed CONTENT_URI is returned.
		return customUri == null ? CONTENT_URI : customUri;
	}

}
