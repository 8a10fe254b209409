/*
 * Fills the picture_id, series_id and timestamp columns of a comment_picture_in_series row; the
 * timestamp is stored as a string.
 */
package com.caltano.business.dao.table;

public final class CommentPictureInSeriesValues extends ValuesBase {

    public final void setPictureId(String pictureId) {
        values.put("picture_id", pictureId);
    }

    public final void setSeriesId(String seriesId) {
        values.put("series_id", seriesId);
    }

    public final void setTimestamp(String timestamp) {
        values.put("timestamp", timestamp);
    }

}
