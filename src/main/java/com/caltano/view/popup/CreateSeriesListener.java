package com.caltano.view.popup;

/**
 * Receives the input of a CreateSeriesPopup.
 */
public interface CreateSeriesListener {

	/**
	 * Called on confirm with the texts as typed, untrimmed and possibly blank.
	 */
	public void onCreateSeries(String title, String message);
}
