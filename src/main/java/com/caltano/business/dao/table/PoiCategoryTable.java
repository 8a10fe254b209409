/*
 * Defines the poi_category table and its provider URI. Each row holds a json payload keyed by
 * category_id, with an index on that key. Its column holder is named PoiCategory rather than
 * Column.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class PoiCategoryTable extends ProviderTable {
    public static final Object LOCK = new Object();

    public static final String NAME = "poi_category";

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.caltano.photo.provider/poi_category");

    /**
     * Created both in onCreate and in the version 5 upgrade step. The index serves
     * PoiCategoryQuery's filter on category_id.
     */
    public static final TableBuilder TABLE =
            new TableBuilder(NAME)
                    .addColumn(PoiCategory.JSON, ColumnType.TEXT)
                    .addColumn(PoiCategory.CATEGORY_ID, ColumnType.TEXT)
                    .addIndex(new IndexDef("index_category_id", PoiCategory.CATEGORY_ID));

    public static class PoiCategory {
        public static final String JSON = "json";
        public static final String CATEGORY_ID = "category_id";

        private PoiCategory() {
            // prevent instantiation
        }
    }

    public PoiCategoryTable() {
        /* noop */
    }

    @Override
    public Uri getContentUri() {
        // Returns the inherited customUri when one is set, else the fixed poi_category URI.
        return customUri == null ? CONTENT_URI : customUri;
    }
}
