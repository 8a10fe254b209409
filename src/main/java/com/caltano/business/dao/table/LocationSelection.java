/*
 * Filters rows whose location_id equals one bound value.
 */
package com.caltano.business.dao.table;

public final class LocationSelection extends QueryOptions {

    public LocationSelection(String locationId) {
        super("location_id=?", new String[]{ locationId });
    }

}
