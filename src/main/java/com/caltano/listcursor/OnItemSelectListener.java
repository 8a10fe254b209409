package com.caltano.listcursor;

import com.caltano.business.model.GeoPlace;

/**
 * Interface definition for item selection 
 */
public interface OnItemSelectListener {


	/**
	 * Called when an item is selected
	 *
	 * @param item
	 * 			the selected item
	 */
	void onItemSelected(GeoPlace item);
	
}
