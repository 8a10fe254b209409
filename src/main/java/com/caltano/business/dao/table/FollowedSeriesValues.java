/*
 * Values bag that adds the access key column for followed_series rows.
 */
package com.caltano.business.dao.table;

public final class FollowedSeriesValues extends ValuesBase {

    public final void setAccessKey(String value) {
        values.put(FollowedSeriesTable.Column.ACCESS_KEY, value);
    }
}
