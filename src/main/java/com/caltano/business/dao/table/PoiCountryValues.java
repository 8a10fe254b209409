/*
 * Setters for the country code, country name and category id of poi_country rows. Each one puts
 * its value into the inherited ContentValues bag under its column name.
 */
package com.caltano.business.dao.table;

public final class PoiCountryValues extends ValuesBase {

    public final void setCountryCode(String value) {
        values.put(PoiCountryTable.PoiCountry.COUNTRY_CODE, value);
    }

    public final void setCountryName(String value) {
        values.put(PoiCountryTable.PoiCountry.COUNTRY_NAME, value);
    }

    public final void setCategoryId(String value) {
        values.put(PoiCountryTable.PoiCountry.CATEGORY_ID, value);
    }
}
