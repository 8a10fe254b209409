/*
 * Query options that select one picture's rows, ordered by timestamp.
 */
package com.caltano.business.dao.table;

public final class CommentPictureSelection extends QueryOptions {

    public static CommentPictureSelection forPictureIdByTimestamp(String pictureId) {
        CommentPictureSelection options = new CommentPictureSelection();
        options.setSelectionArgs(new String[] { pictureId });
        options.setSelection("picture_id=?");
        // The DESC suffix puts the latest timestamps first.
        options.appendOrderBy("timestamp", " DESC");
        return options;
    }

}
