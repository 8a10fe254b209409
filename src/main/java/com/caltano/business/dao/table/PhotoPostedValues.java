/*
 * Setters that write photo_posted columns into the inherited values map. Each writes one column,
 * under the same names the table schema uses.
 */
package com.caltano.business.dao.table;

public final class PhotoPostedValues extends ValuesBase {
	/**
	 * Rows written with 1 here are the ones bySelectedOrder returns.
	 */
	public final void setSelected(int selected){
		values.put("selected", selected);
	};
	
	public final void setPictureId(String pictureId){
		values.put("picture_id",pictureId);
	};
	
	public final void setCapTime(String capTime){
		values.put("cap_time", capTime);
	};
	
	public final void setAccessKey(String accessKey){
		values.put("access_key", accessKey);
	};
}
