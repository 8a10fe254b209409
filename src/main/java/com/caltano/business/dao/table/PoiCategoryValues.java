/*
 * Values bag that adds the category_id column for poi_category rows.
 */
package com.caltano.business.dao.table;

public final class PoiCategoryValues extends ValuesBase {

    public final void setCategoryId(String value) {
        values.put(PoiCategoryTable.PoiCategory.CATEGORY_ID, value);
    }
}
