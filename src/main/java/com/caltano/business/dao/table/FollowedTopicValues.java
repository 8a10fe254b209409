/*
 * Values bag that adds the access key column for followed_topic rows.
 */
package com.caltano.business.dao.table;

public final class FollowedTopicValues extends ValuesBase {

    public final void setAccessKey(String value) {
        values.put(FollowedTopicTable.Column.ACCESS_KEY, value);
    }
}
