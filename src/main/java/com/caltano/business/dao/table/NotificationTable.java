/*
 * Defines the notification table and its provider URI. Each notification has a json payload,
 * separate text columns for the related picture, series, topic and comment, an integer status and
 * the owning account's access key.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class NotificationTable extends ProviderTable {

    public static final Object LOCK = new Object();

    public static final String NAME = "notification";

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.caltano.photo.provider/notification");

    /**
     * Fresh databases get topic from this layout. Files older than version 9 receive it through
     * ALTER TABLE in AppDatabaseHelper, so there it sits last in column order and holds NULL for
     * older rows. Only access_key is indexed.
     */
    public static final TableBuilder TABLE =
            new TableBuilder(NAME)
                    .addColumn(Column.JSON, ColumnType.TEXT)
                    .addColumn(Column.PICTURE, ColumnType.TEXT)
                    .addColumn(Column.SERIES, ColumnType.TEXT)
                    .addColumn(Column.TOPIC, ColumnType.TEXT)
                    .addColumn(Column.COMMENT, ColumnType.TEXT)
                    .addColumn(Column.STATUS, ColumnType.INTEGER)
                    .addColumn(Column.ACCESS_KEY, ColumnType.TEXT)
                    .addIndex(new IndexDef("index_access_key", Column.ACCESS_KEY));

    public static class Column {
        public static final String JSON = "json";
        public static final String STATUS = "status";
        public static final String PICTURE = "picture";
        public static final String SERIES = "series";
        public static final String TOPIC = "topic";
        public static final String COMMENT = "comment";
        public static final String ACCESS_KEY = "access_key";

        private Column() {
            // prevent instantiation
        }
    }

    public NotificationTable() {
        /* noop */
    }

    @Override
    public Uri getContentUri() {
        // Returns the inherited customUri when one is set, else the fixed notification URI.
        return customUri == null ? CONTENT_URI : customUri;
    }

}
