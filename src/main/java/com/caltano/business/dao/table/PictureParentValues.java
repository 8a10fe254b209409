/*
 * Setters for picture_parent row values, each putting one column into the inherited values map.
 * There is no setter for the json column.
 */
package com.caltano.business.dao.table;

public final class PictureParentValues extends ValuesBase{
	public final void setParentType(int parentType){
		values.put("parent_type", parentType);
	}
	
	public final void setStatus(int status){
		values.put("status", status);
	}
	public final void setPictureId(String pictureId){
		values.put("picture_id", pictureId);
	}
	public final void setParentId(String parentId){
		values.put("parent_id", parentId);
	}
}
