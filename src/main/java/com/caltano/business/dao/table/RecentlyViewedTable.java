/*
 * Describes the recently_viewed table: json text with an integer category, no indexes, and no
 * access key column, so rows are not split by key.
 */
package com.caltano.business.dao.table;

import android.net.Uri;
import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.TableBuilder;

public final class RecentlyViewedTable extends ProviderTable {
	 /**
	  * A static object that callers can synchronize on. Nothing in this class locks it.
	  */
	 public static final Object LOCK = new Object();
	 
	 public static final Uri CONTENT_URI = Uri.parse(
			 "content://com.caltano.photo.provider/recently_viewed");
	 
	 public static final TableBuilder SCHEMA = new TableBuilder("recently_viewed")
		.addColumn("json", ColumnType.TEXT)
		.addColumn("category",ColumnType.INTEGER);
		
	 
	@Override
	public final Uri getContentUri() {
		// Returns customUri if set, else CONTENT_URI.
		return customUri == null ?CONTENT_URI : customUri;
	}

	

}
