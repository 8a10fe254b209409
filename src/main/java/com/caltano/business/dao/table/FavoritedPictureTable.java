/*
 * Defines the favorited_picture table and its content URI. Each row holds a json payload tagged
 * with an access key, and the key is indexed so rows can be selected per account.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class FavoritedPictureTable extends ProviderTable {
    public static final Object LOCK = new Object();

    public static final String NAME = "favorited_picture";

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.caltano.photo.provider/favorited_picture");

    /**
     * The access key is written through FavoritedPictureValues.setAccessKey. The index lets
     * lookups by key avoid a full table scan.
     */
    public static final TableBuilder TABLE =
            new TableBuilder(NAME)
                    .addColumn(Column.JSON, ColumnType.TEXT)
                    .addColumn(Column.ACCESS_KEY, ColumnType.TEXT)
                    .addIndex(new IndexDef("index_access_key", Column.ACCESS_KEY));

    public static class Column {
        public static final String JSON = "json";
        public static final String ACCESS_KEY = "access_key";

        private Column() {
            // prevent instantiation
        }
    }

    public FavoritedPictureTable() {
        /* noop */
    }

    @Override
    public Uri getContentUri() {
        // Returns the inherited customUri when one is set, else the fixed favorited_picture URI.
        return customUri == null ? CONTENT_URI : customUri;
    }
}
