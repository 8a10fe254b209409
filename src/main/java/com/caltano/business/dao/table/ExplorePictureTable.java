/*
 * Defines the explore_picture table, which holds one json column per row, together with the
 * content URI a provider uses for it.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.TableBuilder;

public final class ExplorePictureTable extends ProviderTable {
    public static final Object LOCK = new Object();

    public static final String NAME = "explore_picture";

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.caltano.photo.provider/explore_picture");

    /**
     * Builder for the table layout; AppDatabaseHelper calls create on it when it builds a fresh
     * database.
     */
    public static final TableBuilder TABLE =
            new TableBuilder(NAME)
                    .addColumn(Column.JSON, ColumnType.TEXT);

    public static class Column {
        public static final String JSON = "json";

        private Column() {
            // prevent instantiation
        }
    }

    public ExplorePictureTable() {
        /* noop */
    }

    @Override
    public Uri getContentUri() {
        // A customUri set on the inherited field takes precedence; otherwise the fixed provider
        // path is returned.
        return customUri == null ? CONTENT_URI : customUri;
    }
}
