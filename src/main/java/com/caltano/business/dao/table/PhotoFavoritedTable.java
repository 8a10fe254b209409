/*
 * Describes the photo_favorited table: where the provider exposes it, and a schema of json text
 * plus picture id, capture time, selected flag and access key.
 */
package com.caltano.business.dao.table;

import android.net.Uri;
import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class PhotoFavoritedTable extends ProviderTable {

	 /**
	  * A static object that callers can synchronize on. Nothing in this class locks it.
	  */
	 public static final Object LOCK = new Object();
	 
	 public static final Uri CONTENT_URI = Uri.parse(
			 "content://com.caltano.photo.provider/photo_favorited");
	 
	 /**
	  * Indexes access_key alone, and access_key together with picture_id. The byte argument is
	  * passed to IndexDef as given.
	  */
	 public static final TableBuilder SCHEMA = new TableBuilder("photo_favorited")
		.addColumn("json", ColumnType.TEXT)
		.addColumn("picture_id", ColumnType.TEXT)
		.addColumn("cap_time", ColumnType.TEXT)
		.addColumn("selected", ColumnType.INTEGER)
		.addColumn("access_key",ColumnType.TEXT)
		.addIndex(new IndexDef("index_access_key", "access_key"))
		.addIndex(new IndexDef("index_picture_access_key", (byte)0)
			.addColumn("access_key").addColumn("picture_id"));
	 
	@Override
	public final Uri getContentUri() {
		// A URI set with setCustomUri takes precedence. While customUri is null, the fixed
		// CONTENT_URI is returned.
		return customUri == null ?CONTENT_URI : customUri;
	}

	

}
