/*
 * Defines the photo table, one row per photo: file, dimensions, orientation, capture time,
 * coordinates, address text, description, flags, status, server-side ids, upload url and token,
 * and the owning account. Upgrades in AppDatabaseHelper appended address_obscure, country_code,
 * upload_url, post_id and topic_id to older files, while this builder lists them in place for
 * fresh installs, so physical column order can differ between the two. Reading cursors by column
 * name rather than by position avoids depending on that order. PhotoQuery filters on _id,
 * picture_id, selected and status.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

/**
 * Data model for the photo table.
 */
public final class PhotoTable extends ProviderTable {

    /**
     * One object per table class, available for synchronized blocks around work on the photo
     * table.
     */
    public static final Object LOCK = new Object();

    public static final String NAME = "photo";

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.caltano.photo.provider/photo");

    /**
     * Only access_key is indexed, so PhotoQuery's filters on status, picture_id and selected are
     * not served by an index. Status, selected and obscure are INTEGER. Capture time, timestamp
     * and both coordinates are TEXT, so sorting or range tests on them compare strings unless the
     * values are cast.
     */
    public static final TableBuilder TABLE =
            new TableBuilder(NAME)
                    .addColumn(Column.ORIG_ID, ColumnType.INTEGER)
                    .addColumn(Column.FILE, ColumnType.TEXT)
                    .addColumn(Column.WIDTH, ColumnType.INTEGER)
                    .addColumn(Column.HEIGHT, ColumnType.INTEGER)
                    .addColumn(Column.ORIENTATION, ColumnType.INTEGER)
                    .addColumn(Column.CAPTURED_TIME, ColumnType.TEXT)
                    .addColumn(Column.LONGITUDE, ColumnType.TEXT)
                    .addColumn(Column.LATITUDE, ColumnType.TEXT)
                    .addColumn(Column.ADDRESS, ColumnType.TEXT)
                    .addColumn(Column.ADDRESS_OBSCURE, ColumnType.TEXT)
                    .addColumn(Column.COUNTRY_CODE, ColumnType.TEXT)
                    .addColumn(Column.DESC, ColumnType.TEXT)
                    .addColumn(Column.STATUS, ColumnType.INTEGER)
                    .addColumn(Column.SELECTED, ColumnType.INTEGER)
                    .addColumn(Column.OBSCURE, ColumnType.INTEGER)
                    .addColumn(Column.TIMESTAMP, ColumnType.TEXT)
                    .addColumn(Column.POST_ID, ColumnType.TEXT)
                    .addColumn(Column.PICTURE_ID, ColumnType.TEXT)
                    .addColumn(Column.SERIES_ID, ColumnType.TEXT)
                    .addColumn(Column.TOPIC_ID, ColumnType.TEXT)
                    .addColumn(Column.CONFIRM_ID, ColumnType.TEXT)
                    .addColumn(Column.UPLOAD_URL, ColumnType.TEXT)
                    .addColumn(Column.UPLOAD_TOKEN, ColumnType.TEXT)
                    .addColumn(Column.ACCESS_KEY, ColumnType.TEXT)
                    .addIndex(new IndexDef("index_access_key", Column.ACCESS_KEY));

    public static class Column {
        public static final String ORIG_ID = "orig_id";
        public static final String FILE = "file";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String ORIENTATION = "orientation";
        /**
         * The constant's name differs from the stored column name cap_time, so SQL must use the
         * constant, not the Java name.
         */
        public static final String CAPTURED_TIME = "cap_time";
        public static final String LONGITUDE = "longitude";
        public static final String LATITUDE = "latitude";
        public static final String ADDRESS = "address";
        public static final String ADDRESS_OBSCURE = "address_obscure";
        public static final String COUNTRY_CODE = "country_code";
        /**
         * Stored as description. DESC itself is an SQL keyword, so writing the Java name into raw
         * SQL would not refer to this column.
         */
        public static final String DESC = "description";

        /**
         * PhotoQuery selects on status 0 or below together with 10, on 5 alone, on 6 for the reset
         * query and on 10 alone.
         */
        public static final String STATUS = "status";
        /**
         * PhotoQuery.selectedOrderedBy matches rows where this value is 1.
         */
        public static final String SELECTED = "selected";
        public static final String OBSCURE = "obscure";
        public static final String TIMESTAMP = "timestamp";
        public static final String POST_ID = "post_id";
        public static final String PICTURE_ID = "picture_id";
        public static final String SERIES_ID = "series_id";
        public static final String TOPIC_ID = "topic_id";
        public static final String CONFIRM_ID = "confirm_id";

        public static final String UPLOAD_URL = "upload_url";
        public static final String UPLOAD_TOKEN = "upload_token";

        public static final String ACCESS_KEY = "access_key";

        private Column() {
            // prevent instantiation
        }
    }

    public PhotoTable() {
        /* noop */
    }

    @Override
    public Uri getContentUri() {
        // Returns the inherited customUri when one is set, else the fixed photo URI.
        return customUri == null ? CONTENT_URI : customUri;
    }
}
