/*
 * Defines the explore_poi table, which holds a json payload and the poi_id it belongs to, together
 * with the content URI for it.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class ExplorePoiTable extends ProviderTable {
    public static final Object LOCK = new Object();

    public static final String NAME = "explore_poi";

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.caltano.photo.provider/explore_poi");

    /**
     * The index on poi_id serves ExplorePoiQuery, which filters on that column. The table is also
     * created by the version 5 upgrade step.
     */
    public static final TableBuilder TABLE =
            new TableBuilder(NAME)
                    .addColumn(Column.JSON, ColumnType.TEXT)
                    .addColumn(Column.POI_ID, ColumnType.TEXT)
                    .addIndex(new IndexDef("index_poi_id", Column.POI_ID));

    public static class Column {
        public static final String JSON = "json";
        public static final String POI_ID = "poi_id";


        private Column() {
            // prevent instantiation
        }
    }

    public ExplorePoiTable() {
        /* noop */
    }

    @Override
    public Uri getContentUri() {
        // Returns the inherited customUri when one is set, else the fixed explore_poi URI.
        return customUri == null ? CONTENT_URI : customUri;
    }
}
