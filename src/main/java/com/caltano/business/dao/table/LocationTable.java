/*
 * Defines the location table and its provider URI. Each row carries two identifiers, location_id
 * and uuid, both declared UNIQUE. It also stores status, thumbnail, name, timestamp, the owning
 * account's access key and a json payload. LocationQuery selects on these identifiers and the key,
 * while LocationValues and LocationIdValues fill the columns.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnConstraint;
import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class LocationTable extends ProviderTable {

    public static final Object LOCK = new Object();

    public static final String NAME = "location";


    public static final Uri CONTENT_URI =
            Uri.parse("content://com.caltano.photo.provider/location");

    /**
     * UNIQUE makes an insert or update that repeats an existing location_id or uuid fail with a
     * constraint error. SQLite still allows many rows with NULL in a UNIQUE column, so rows that
     * have no uuid yet do not clash. The timestamp is TEXT, so ordering by it compares strings,
     * not numbers.
     */
    public static final TableBuilder TABLE =
            new TableBuilder(NAME)
                    .addColumn(Column.LOCATION_ID, ColumnConstraint.UNIQUE, ColumnType.TEXT)
                    .addColumn(Column.THUMBNAIL, ColumnType.TEXT)
                    .addColumn(Column.STATUS, ColumnType.INTEGER)
                    .addColumn(Column.ACCESS_KEY, ColumnType.TEXT)
                    .addColumn(Column.TIMESTAMP, ColumnType.TEXT)
                    .addColumn(Column.NAME, ColumnType.TEXT)
                    .addColumn(Column.UUID, ColumnConstraint.UNIQUE, ColumnType.TEXT)
                    .addColumn(Column.JSON, ColumnType.TEXT)
                    .addIndex(new IndexDef("index_access_key", Column.ACCESS_KEY))
                    .addIndex(new IndexDef("index_location_id", Column.LOCATION_ID))
                    .addIndex(new IndexDef("index_uuid", Column.UUID));

    public static class Column {
        public static final String JSON = "json";
        public static final String STATUS = "status";
        public static final String LOCATION_ID = "location_id";
        public static final String THUMBNAIL = "thumbnail";
        public static final String NAME = "name";
        public static final String TIMESTAMP = "timestamp";
        public static final String ACCESS_KEY = "access_key";
        public static final String UUID = "uuid";

        private Column() {
            // prevent instantiation
        }
    }

    public LocationTable() {
        /* noop */
    }

    @Override
    public Uri getContentUri() {
        // Returns the inherited customUri when one is set, else the fixed location URI.
        return customUri == null ? CONTENT_URI : customUri;
    }

}
