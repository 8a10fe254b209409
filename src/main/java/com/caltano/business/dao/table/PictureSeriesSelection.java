/*
 * Query options matching one picture within one series, newest timestamp first; the argument order
 * must follow the placeholders, picture id first and then series id.
 */
package com.caltano.business.dao.table;

public final class PictureSeriesSelection extends QueryOptions {

    public static PictureSeriesSelection forPictureAndSeries(String pictureId, String seriesId) {
        PictureSeriesSelection options = new PictureSeriesSelection();
        options.setSelectionArgs(new String[] { pictureId, seriesId });
        options.setSelection("picture_id=? AND series_id=?");
        options.appendOrderBy("timestamp", " DESC");
        return options;
    }

}
