/*
 * Defines the comment_mixed table, which keeps a JSON payload beside picture and series fields and
 * a text timestamp. Two indexes are declared: a composite one on picture_id and series_id, and a
 * single one on picture_id. getContentUri returns the instance's custom URI when one is set, else
 * the fixed provider address.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class CommentMixedTable extends ProviderTable {

    public static final Object LOCK = new Object();

    public static final Uri CONTENT_URI = Uri.parse("content://com.caltano.photo.provider/comment_mixed");

    /**
     * The composite index lists picture_id before series_id, matching filters that use picture_id
     * AND series_id.
     */
    public static final TableBuilder TABLE = new TableBuilder("comment_mixed")
            .addColumn("json", ColumnType.TEXT)
            .addColumn("picture_id", ColumnType.TEXT)
            .addColumn("series_id", ColumnType.TEXT)
            .addColumn("series_cover_id", ColumnType.TEXT)
            .addColumn("series_sub", ColumnType.TEXT)
            .addColumn("series_type", ColumnType.INTEGER)
            .addColumn("series_info", ColumnType.TEXT)
            .addColumn("series_mark", ColumnType.INTEGER)
            .addColumn("timestamp", ColumnType.TEXT)
            .addIndex(new IndexDef("index_series_id").addColumn("picture_id").addColumn("series_id"))
            .addIndex(new IndexDef("index_picture_id", "picture_id"));

    @Override
    public final Uri getContentUri() {
        // A non-null customUri takes precedence over CONTENT_URI.
        return customUri == null ? CONTENT_URI : customUri;
    }

}
