/*
 * Holds a grid row's image, remove and check-mark views, and wires the remove button to one
 * PictureClickListener per row.
 */
package com.caltano.activity.topic;

import android.view.View;
import android.widget.ImageView;

import com.caltano.R.id;
import com.etsy.android.grid.util.DynamicHeightImageView;

final class PictureViewHolder {

	public PictureViewHolder(PictureGridAdapter gridAdapter,
			View view) {
		adapter = gridAdapter;
		picture = (DynamicHeightImageView) view.findViewById(id.iv_pic);
		removeButton = (ImageView) view.findViewById(id.iv_del);
		checkMark = (ImageView) view.findViewById(id.iv_choosing);
		// The listener starts with no picture. PictureGridAdapter.bindView sets its picture field
		// on each bind instead of creating a new listener.
		clickListener = new PictureClickListener(gridAdapter);
		removeButton.setOnClickListener(clickListener);
	}

	final PictureGridAdapter adapter;
	DynamicHeightImageView picture;
	ImageView removeButton;
	ImageView checkMark;
	PictureClickListener clickListener;
}
