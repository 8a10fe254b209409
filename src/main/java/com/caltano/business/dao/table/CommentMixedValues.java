/*
 * Accumulates column values for a comment_mixed row; each setter stores one value under its column
 * name, keeping numbers numeric for the INTEGER columns.
 */
package com.caltano.business.dao.table;

public final class CommentMixedValues extends ValuesBase {

    public final void setSeriesType(int seriesType) {
        values.put("series_type", seriesType);
    }

    /**
     * A long fits the INTEGER series_mark column, since SQLite integers hold up to 64 bits.
     */
    public final void setSeriesMark(long seriesMark) {
        values.put("series_mark", seriesMark);
    }

    public final void setPictureId(String pictureId) {
        values.put("picture_id", pictureId);
    }

    public final void setSeriesId(String seriesId) {
        values.put("series_id", seriesId);
    }

    public final void setSeriesSub(String seriesSub) {
        values.put("series_sub", seriesSub);
    }

    public final void setSeriesInfo(String seriesInfo) {
        values.put("series_info", seriesInfo);
    }

}
