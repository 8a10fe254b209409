/*
 * Describes the posted_picture table: json text tagged with an access key, plus an index on that
 * key and its provider URI.
 */
package com.caltano.business.dao.table;

import android.net.Uri;
import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class PostedPictureTable extends ProviderTable {

	 /**
	  * A static object that callers can synchronize on. Nothing in this class locks it.
	  */
	 public static final Object LOCK = new Object();
	 
	 public static final Uri CONTENT_URI = Uri.parse(
			 "content://com.caltano.photo.provider/posted_picture");
	 
	 public static final TableBuilder SCHEMA = new TableBuilder("posted_picture")
		.addColumn("json", ColumnType.TEXT)
		.addColumn("access_key",ColumnType.TEXT)
		
		.addIndex(new IndexDef("index_access_key", "access_key"));
		
	 
	@Override
	public final Uri getContentUri() {
		// Returns the URI stored by setCustomUri if one exists, otherwise the fixed CONTENT_URI.
		return customUri == null ?CONTENT_URI : customUri;
	}

	

}
