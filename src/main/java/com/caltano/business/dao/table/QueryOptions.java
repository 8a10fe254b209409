/*
 * Adds a projection and a sort order to the selection held by Selection. Its getters hand back
 * null for empty values, so a provider query falls back to all columns and to its own default
 * order.
 */
package com.caltano.business.dao.table;

import android.provider.BaseColumns;

/**
 * Provider query options object
 */
public class QueryOptions extends Selection {
    protected String[] projection = null;
    /**
     * Every query is ordered by _id ascending unless a constructor or setter replaces it.
     */
    protected String orderBy = BaseColumns._ID + " ASC";

    public QueryOptions() {
    }

    public QueryOptions(String selection, String[] selectionArgs) {
        super(selection, selectionArgs);
    }

    public QueryOptions(String selection, String[] selectionArgs, String orderBy) {
        super(selection, selectionArgs);
        projection = null;
        this.orderBy = orderBy;
    }

    public final void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Concatenates s and o and replaces any earlier order: ("_id", " DESC") gives "_id DESC".
     */
    public final void appendOrderBy(String s, String o) {
        this.orderBy = s + o;
    }

    /**
     * A null or zero-length projection both come back as null, which a provider query treats as
     * all columns.
     */
    public final String[] getProjection() {
        if (projection == null || projection.length == 0)
            return null;
        else
            return projection;
    }

    public final String getOrderBy() {
        if (orderBy == null || orderBy.isEmpty())
            return null;
        else
            return orderBy;
    }
}
