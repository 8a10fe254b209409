/*
 * Caches the child views of one picture card so each bind avoids repeated lookups, and owns the
 * card's click listener.
 */
package com.caltano.activity.series;

import android.view.View;
import android.widget.ImageView;

import com.caltano.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

final class ViewHolder {
	final SeriesCursorAdapter adapter;
	DynamicHeightImageView image;
	ImageView playButton;
	ImageView selectedIcon;
	ItemClickListener clickListener;

	public ViewHolder(SeriesCursorAdapter adapter, View view) {
		this.adapter = adapter;
		this.image = (DynamicHeightImageView) view
				.findViewById(R.id.topic_image);
		this.playButton = (ImageView) view
				.findViewById(R.id.topic_btn_play);
		this.selectedIcon = (ImageView) view
				.findViewById(R.id.topic_selected_icon);

		this.clickListener = new ItemClickListener(adapter);
		// Only the play button gets this listener; taps elsewhere on the card go through the
		// grid's item click instead.
		this.playButton.setOnClickListener(clickListener);
	}
}
