/*
 * Play-button click handler, one per card; bindView stores the card's current picture in item, and
 * a tap forwards that picture to the adapter's listener.
 */
package com.caltano.activity.series;

import android.view.View;

import com.caltano.business.model.GeoPlace;

final class ItemClickListener implements View.OnClickListener {
	ItemClickListener(SeriesCursorAdapter adapter) {
		this.adapter = adapter;
	}
	final SeriesCursorAdapter adapter;
	public GeoPlace item;
	
	@Override
	public void onClick(View view) {
		// A tap is skipped when no listener is registered or the card has not been bound yet.
		if (adapter.listener != null && item != null) {
			adapter.listener.onSeriesClick(item);
		}
	}
}
