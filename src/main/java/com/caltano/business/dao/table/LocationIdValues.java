/*
 * Values bag that sets only the location_id column of a location row.
 */
package com.caltano.business.dao.table;

public final class LocationIdValues extends ValuesBase {

    public final void setLocationId(String locationId) {
        values.put(LocationTable.Column.LOCATION_ID, locationId);
    }
}
