/*
 * Query options matching rows for a single picture_id, with no ordering set.
 */
package com.caltano.business.dao.table;

public final class PictureIdSelection extends QueryOptions {

    public static PictureIdSelection forPictureId(String pictureId) {
        PictureIdSelection options = new PictureIdSelection();
        // Arguments and clause are set separately; the single argument fills the one placeholder.
        options.setSelectionArgs(new String[] { pictureId });
        options.setSelection("picture_id=?");
        return options;
    }

}
