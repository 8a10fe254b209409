/*
 * Describes the series_picture table, which links a series id to a picture id next to json text,
 * and its provider URI.
 */
package com.caltano.business.dao.table;

import android.net.Uri;
import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class SeriesPictureTable extends ProviderTable {

	 /**
	  * A static object that callers can synchronize on. Nothing in this class locks it.
	  */
	 public static final Object LOCK = new Object();
	 
	 public static final Uri CONTENT_URI = Uri.parse(
			 "content://com.caltano.photo.provider/series_picture");
	 
	 /**
	  * Indexes series_id alone, and series_id with picture_id. The composite index passes a byte
	  * argument to IndexDef as given.
	  */
	 public static final TableBuilder SCHEMA = new TableBuilder("series_picture")
		.addColumn("json", ColumnType.TEXT)
		.addColumn("series_id",ColumnType.TEXT)
		.addColumn("picture_id", ColumnType.TEXT)
	 .addIndex(new IndexDef("index_series_id", "series_id"))
	 .addIndex(new IndexDef("index_picture_series_id", (byte)0).addColumn("series_id").addColumn("picture_id"));
		
	@Override
	public final Uri getContentUri() {
		// Prefers customUri, falling back to the fixed CONTENT_URI.
		return customUri == null ?CONTENT_URI : customUri;
	}

	

}
