/*
 * Setters for series_amount rows, each putting one column into the inherited map. The comment,
 * good and bad columns have no setter here.
 */
package com.caltano.business.dao.table;

public final class SeriesAmountValues extends ValuesBase{
	public final void setFollow(int follow){
		values.put("follow", follow);
	}
	
	public final void setAccessKey(String accessKey){
		values.put("access_key", accessKey);
	}
	
	public final void setSeriesId(String seriesId){
		values.put("series_id", seriesId);
	}
}
