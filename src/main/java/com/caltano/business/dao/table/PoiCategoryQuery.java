/*
 * Queries poi_category rows, either all of them or those whose category_id equals one bound value.
 */
package com.caltano.business.dao.table;

/**
 * Provider query object
 */
public final class PoiCategoryQuery extends QueryOptions {
    public PoiCategoryQuery() {
        // query all
    }

    public PoiCategoryQuery(String categoryId) {
        super(PoiCategoryTable.PoiCategory.CATEGORY_ID + "=?",
                new String[]{categoryId});
    }
}
