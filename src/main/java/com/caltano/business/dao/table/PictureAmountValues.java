/*
 * Setters that put picture_amount values into the inherited map, one column each. The schema's
 * comment column has no setter here.
 */
package com.caltano.business.dao.table;

public final class PictureAmountValues extends ValuesBase{
	public final void setFavorite(int favorite){
		values.put("favorite", favorite);
	}
	
	public final void setGood(int good){
		values.put("good", good);
	}
	
	public final void setAccessKey(String accessKey){
		values.put("access_key", accessKey);
	}
	
	public final void setBad(int bad){
		values.put("bad", bad);
	}
	
	public final void setPictureId(String pictureId){
		values.put("picture_id", pictureId);
	}
}
