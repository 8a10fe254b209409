/*
 * Defines the comment_picture_in_series table, which holds a JSON payload keyed by picture id and
 * series id with a text timestamp. It declares a composite index on picture_id and series_id and a
 * second one on picture_id alone. The content URI can be overridden per instance.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.TableBuilder;

public final class CommentPictureInSeriesTable extends ProviderTable {

    public static final Object LOCK = new Object();

    public static final Uri CONTENT_URI = Uri.parse("content://com.caltano.photo.provider/comment_picture_in_series");

    public static final TableBuilder TABLE = new TableBuilder("comment_picture_in_series")
            .addColumn("json", ColumnType.TEXT)
            .addColumn("picture_id", ColumnType.TEXT)
            .addColumn("series_id", ColumnType.TEXT)
            .addColumn("timestamp", ColumnType.TEXT)
            .addIndex(new IndexDef("index_series_id").addColumn("picture_id").addColumn("series_id"))
            .addIndex(new IndexDef("index_picture_id", "picture_id"));

    @Override
    public final Uri getContentUri() {
        // Uses customUri when present, otherwise the fixed address.
        return customUri == null ? CONTENT_URI : customUri;
    }

}
