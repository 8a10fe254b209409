/*
 * Queries poi rows, either all of them or those matching both a category_id and a country_code,
 * bound in that order.
 */
package com.caltano.business.dao.table;

/**
 * Provider query object
 */
public final class PoiQuery extends QueryOptions {
    public PoiQuery() {
    }

    public PoiQuery(String categoryId, String countryCode) {
        super(PoiTable.Poi.CATEGORY_ID + "=? and " + PoiTable.Poi.COUNTRY_CODE + "=?",
                new String[]{categoryId, countryCode});
    }
}
