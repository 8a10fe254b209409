/*
 * Builds a query for the followed_topic rows owned by the account whose access key AppSettings
 * holds.
 */
package com.caltano.business.dao.table;

import com.caltano.App;
import com.caltano.AppSettings;

/**
 * Provider query object
 */
public final class FollowedTopicQuery extends QueryOptions {
    /**
     * The key is read when the query is built, so a later account switch needs a new query.
     */
    public static FollowedTopicQuery forCurrentAccount() {
        FollowedTopicQuery query = new FollowedTopicQuery();
        String accessKey = AppSettings.getInstance(App.getContext()).getAccessKey();
        query.setSelectionArgs(new String[]{accessKey});
        query.setSelection(FollowedTopicTable.Column.ACCESS_KEY + "=?");
        return query;
    }
}
