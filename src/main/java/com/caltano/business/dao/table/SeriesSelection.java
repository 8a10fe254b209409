/*
 * Query options selecting rows for one series_id, with a DESC order on timestamp so the latest
 * rows come first.
 */
package com.caltano.business.dao.table;

public final class SeriesSelection extends QueryOptions {

    public static SeriesSelection forSeriesIdByTimestamp(String seriesId) {
        SeriesSelection options = new SeriesSelection();
        options.setSelectionArgs(new String[] { seriesId });
        options.setSelection("series_id=?");
        options.appendOrderBy("timestamp", " DESC");
        return options;
    }

}
