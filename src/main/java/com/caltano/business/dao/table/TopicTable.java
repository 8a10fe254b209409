/*
 * Describes the topic table: json text plus an indexed key_words text column, with no access key
 * column, and its provider URI.
 */
package com.caltano.business.dao.table;

import android.net.Uri;
import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class TopicTable extends ProviderTable{
	 /**
	  * A static object that callers can synchronize on. Nothing in this class locks it.
	  */
	 public static final Object LOCK = new Object();
	 
	 public static final Uri CONTENT_URI = Uri.parse(
			 "content://com.caltano.photo.provider/topic");
	 
	 public static final TableBuilder SCHEMA = new TableBuilder("topic")
		.addColumn("json", ColumnType.TEXT)
		.addColumn("key_words", ColumnType.TEXT)
		.addIndex(new IndexDef("index_key_words", "key_words")); 
		
	@Override
	public final Uri getContentUri() {
		// A URI set through setCustomUri overrides the fixed CONTENT_URI.
		return customUri == null ? CONTENT_URI : customUri;
	}

}
