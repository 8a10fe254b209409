/*
 * Filters series_picture rows by row id, by series id, or by series and picture id together. None
 * of these add an access key condition.
 */
package com.caltano.business.dao.table;

public final class SeriesPictureSelection extends QueryOptions {
	/**
	 * The row id is bound as its decimal string, so 42 becomes "42".
	 */
	public SeriesPictureSelection(long rowId) {
		super("_id=?", new String[] { String.valueOf(rowId) });
	}
	public SeriesPictureSelection(String seriesId) {
		super("series_id=?", new String[] { seriesId });
	}
	public SeriesPictureSelection(String seriesId, String pictureId) {
		super("series_id=? AND picture_id=?", new String[] { seriesId,pictureId });
	}
}
