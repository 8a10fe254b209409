/*
 * Factory methods for location queries. Each binds one value to an equality test on uuid,
 * location_id or access_key.
 */
package com.caltano.business.dao.table;

import com.caltano.App;
import com.caltano.AppSettings;

/**
 * Provider query object
 */
public final class LocationQuery extends QueryOptions {
    /**
     * Matches at most one row, since uuid is declared UNIQUE in LocationTable.
     */
    public static LocationQuery byUuid(final String uuid) {
        final LocationQuery query = new LocationQuery();
        query.setSelection(LocationTable.Column.UUID + "=?");
        query.setSelectionArgs(new String[]{uuid});
        return query;
    }

    /**
     * Also matches at most one row, because location_id is declared UNIQUE.
     */
    public static LocationQuery byLocationId(final String locationId) {
        final LocationQuery query = new LocationQuery();
        query.setSelection(LocationTable.Column.LOCATION_ID + "=?");
        query.setSelectionArgs(new String[]{locationId});
        return query;
    }

    /**
     * Reads the current account's access key from AppSettings at call time, so the result reflects
     * the account active at that moment.
     */
    public static LocationQuery forCurrentAccount() {
        final LocationQuery query = new LocationQuery();
        String accessKey = AppSettings.getInstance(App.getContext()).getAccessKey();
        query.setSelectionArgs(new String[]{accessKey});
        query.setSelection(LocationTable.Column.ACCESS_KEY + "=?");
        return query;
    }
}
