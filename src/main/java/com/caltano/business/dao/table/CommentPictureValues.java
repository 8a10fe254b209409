/*
 * Sets the picture_id and timestamp columns for a comment_picture row; the timestamp is stored as
 * text.
 */
package com.caltano.business.dao.table;

public final class CommentPictureValues extends ValuesBase {
    public final void setPictureId(String pictureId) {
        values.put("picture_id", pictureId);
    }

    public final void setTimestamp(String timestamp) {
        values.put("timestamp", timestamp);
    }
}
