/*
 * Defines the poi table and its provider URI. Each row holds a json payload with its country code
 * and category id. The indexes support filtering by category, either alone or together with
 * country.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class PoiTable extends ProviderTable {
    public static final Object LOCK = new Object();

    public static final String NAME = "poi";

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.caltano.photo.provider/poi");
    /**
     * index_country_code covers (category_id, country_code) with category_id first, so it serves
     * PoiQuery's two-column filter and also a filter on category_id alone. The separate
     * index_category_id covers that single column as well.
     */
    public static final TableBuilder TABLE = new TableBuilder(NAME)
            .addColumn(Poi.JSON, ColumnType.TEXT)
            .addColumn(Poi.COUNTRY_CODE, ColumnType.TEXT)
            .addColumn(Poi.CATEGORY_ID, ColumnType.TEXT)
            .addIndex(new IndexDef("index_country_code")
                    .addColumn(Poi.CATEGORY_ID)
                    .addColumn(Poi.COUNTRY_CODE))
            .addIndex(new IndexDef("index_category_id", Poi.CATEGORY_ID));

    public static class Poi {
        public static final String JSON = "json";
        public static final String COUNTRY_CODE = "country_code";
        public static final String CATEGORY_ID = "category_id";

        private Poi() {
            // prevent instantiation
        }
    }

    public PoiTable() {
        /* noop */
    }

    @Override
    public Uri getContentUri() {
        // Returns the inherited customUri when one is set, else the fixed poi URI.
        return customUri == null ? CONTENT_URI : customUri;
    }
}
