/*
 * Sets the series_id and timestamp columns for a comment_series row; the timestamp is kept as a
 * string.
 */
package com.caltano.business.dao.table;

public final class CommentSeriesValues extends ValuesBase {

    public final void setSeriesId(String seriesId) {
        values.put("series_id", seriesId);
    }

    public final void setTimestamp(String timestamp) {
        values.put("timestamp", timestamp);
    }

}
