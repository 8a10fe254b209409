/*
 * Describes the picture_amount table and where the provider exposes it. Each row holds integer
 * counts for favorite, comment, good and bad, keyed by picture id and access key.
 */
package com.caltano.business.dao.table;

import android.net.Uri;
import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class PictureAmountTable extends ProviderTable{
	/**
	 * A static object that callers can synchronize on. Nothing in this class locks it.
	 */
	public static final Object LOCK = new Object();
	
	public static final Uri CONTENT_URI = Uri.parse(
			 "content://com.caltano.photo.provider/picture_amount");
	
	/**
	 * Uses two separate single-column indexes, one on picture_id and one on access_key.
	 */
	public static final TableBuilder SCHEMA =
			new TableBuilder("picture_amount")
	.addColumn("picture_id", ColumnType.TEXT)
	.addColumn("access_key", ColumnType.TEXT)
		.addColumn("favorite", ColumnType.INTEGER)
	.addColumn("comment", ColumnType.INTEGER)
	.addColumn("good", ColumnType.INTEGER)
	.addColumn("bad", ColumnType.INTEGER)
		.addIndex(new IndexDef("index_picture_id", "picture_id"))
		.addIndex(new IndexDef("index_access_key", "access_key"));
		

	@Override
	public final Uri getContentUri() {
		// Prefers a URI stored by setCustomUri. Without one, the fixed CONTENT_URI is returned.
		return customUri == null ? CONTENT_URI : customUri;
	}

}
