/*
 * Sets poi_id by its literal name, the same text as ExplorePoiTable.Column.POI_ID.
 */
package com.caltano.business.dao.table;

public final class PoiIdValues extends ValuesBase {

    public final void setPoiId(String poiId) {
        values.put("poi_id", poiId);
    }
}
