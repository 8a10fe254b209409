package com.caltano.listcursor;

import android.view.View;

import com.caltano.business.model.GeoPlace;

/**
 * A click listener that selects a photo
 */
final class WaterfallClickListener implements View.OnClickListener {

	/** adapter that displays the holder */
	final WaterfallCursorAdapter adapter;
	/** data item of this card */
	public GeoPlace item;
	
	
	/** Constructs a photo click listener */
	WaterfallClickListener(WaterfallCursorAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		// item is null until the first bind. Clicks are ignored while no listener is set.
		if (adapter.listener != null) {
			adapter.listener.onItemSelected(item);
		}
	}

	
}
