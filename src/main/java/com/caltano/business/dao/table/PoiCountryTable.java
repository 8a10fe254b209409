/*
 * Defines the poi_country table and its provider URI. Each row stores a json payload, a country
 * code and name, and the category it belongs to.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class PoiCountryTable extends ProviderTable {
    public static final Object LOCK = new Object();

    public static final String NAME = "poi_country";

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.caltano.photo.provider/poi_country");

    /**
     * The only index is on category_id, which matches PoiCountryQuery. No column is UNIQUE, so the
     * same country can be stored once for each category it appears in.
     */
    public static final TableBuilder TABLE =
            new TableBuilder(NAME)
                    .addColumn(PoiCountry.JSON, ColumnType.TEXT)
                    .addColumn(PoiCountry.COUNTRY_CODE, ColumnType.TEXT)
                    .addColumn(PoiCountry.COUNTRY_NAME, ColumnType.TEXT)
                    .addColumn(PoiCountry.CATEGORY_ID, ColumnType.TEXT)
                    .addIndex(new IndexDef("index_category_id", PoiCountry.CATEGORY_ID));

    public static class PoiCountry {
        public static final String JSON = "json";
        public static final String COUNTRY_CODE = "country_code";
        public static final String COUNTRY_NAME = "country_name";
        public static final String CATEGORY_ID = "category_id";

        private PoiCountry() {
            // prevent instantiation
        }
    }

    public PoiCountryTable() {
        /* noop */
    }

    @Override
    public Uri getContentUri() {
        // Returns the inherited customUri when one is set, else the fixed poi_country URI.
        return customUri == null ? CONTENT_URI : customUri;
    }
}
