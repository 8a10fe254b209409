/*
 * Describes the picture_parent table. Each row links a picture id to a parent id, with an integer
 * parent type and status alongside the json text. The class also resolves which provider URI to
 * use.
 */
package com.caltano.business.dao.table;

import android.net.Uri;
import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class PictureParentTable extends ProviderTable {

	/**
	 * A static object that callers can synchronize on. This class never locks it.
	 */
	public static final Object LOCK = new Object();

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.caltano.photo.provider/picture_parent");

	/**
	 * Adds three indexes: picture_id alone, picture_id with parent_id, and picture_id with
	 * parent_type. The two composite indexes use the single-name IndexDef constructor.
	 */
	public static final TableBuilder SCHEMA = new TableBuilder(
			"picture_parent")
			.addColumn("json", ColumnType.TEXT)
			.addColumn("picture_id", ColumnType.TEXT)
			.addColumn("parent_id",ColumnType.TEXT)
			.addColumn("parent_type",ColumnType.INTEGER)
			.addColumn("status",ColumnType.INTEGER)
			.addIndex(new IndexDef("index_picture_id", "picture_id"))
			.addIndex(new IndexDef("index_parent_picture_id")
				.addColumn("picture_id").addColumn("parent_id"))
			.addIndex(new IndexDef("index_parent_type_picture_id")
			.addColumn("picture_id").addColumn("parent_type"));

	@Override
	public final Uri getContentUri() {
		// Uses a URI set through setCustomUri when present. Otherwise it falls back to
		// CONTENT_URI.
		return customUri == null ? CONTENT_URI : customUri;
	}

}
