/*
 * Setters for the country code and category id of poi rows, stored in the inherited ContentValues
 * bag.
 */
package com.caltano.business.dao.table;

public final class PoiValues extends ValuesBase {

    public final void setCountryCode(String countryCode) {
        values.put(PoiTable.Poi.COUNTRY_CODE, countryCode);
    }

    public final void setCategoryId(String categoryId) {
        values.put(PoiTable.Poi.CATEGORY_ID, categoryId);
    }

}
