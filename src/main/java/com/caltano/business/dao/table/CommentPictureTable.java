/*
 * Defines the comment_picture table: a JSON payload keyed by picture_id, with a text timestamp and
 * an index on picture_id. getContentUri returns the instance's custom URI when set, otherwise the
 * fixed provider address.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class CommentPictureTable extends ProviderTable {

    public static final Object LOCK = new Object();

    public static final Uri CONTENT_URI = Uri.parse("content://com.caltano.photo.provider/comment_picture");

    public static final TableBuilder TABLE = new TableBuilder("comment_picture")
            .addColumn("json", ColumnType.TEXT)
            .addColumn("picture_id", ColumnType.TEXT)
            .addColumn("timestamp", ColumnType.TEXT)
            .addIndex(new IndexDef("index_picture_id", "picture_id"));

    @Override
    public final Uri getContentUri() {
        // customUri overrides CONTENT_URI only when non-null.
        return customUri == null ? CONTENT_URI : customUri;
    }

}
