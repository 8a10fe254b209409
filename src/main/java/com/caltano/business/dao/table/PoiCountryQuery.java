/*
 * Selects poi_country rows for one category_id, bound as a parameter; there is no query-all
 * constructor.
 */
package com.caltano.business.dao.table;

/**
 * Provider query object
 */
public final class PoiCountryQuery extends QueryOptions {

    public PoiCountryQuery(String categoryId) {
        super(PoiCountryTable.PoiCountry.CATEGORY_ID + "=?", new String[]{categoryId});
    }
}
