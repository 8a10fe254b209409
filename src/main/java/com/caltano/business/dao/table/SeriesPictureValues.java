/*
 * Setters for the two key columns of series_picture rows, each putting one value into the
 * inherited map.
 */
package com.caltano.business.dao.table;

public final class SeriesPictureValues extends ValuesBase{
	public final void setSeriesId(String seriesId){
		values.put("series_id", seriesId);
	}
	public final void setPictureId(String pictureId){
		values.put("picture_id", pictureId);
	}
}
