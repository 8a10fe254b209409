/*
 * Holds the child views of one grid cell, found once in the cell layout, and the click listener
 * attached to the cell's check box.
 */
package com.caltano.fragment.post.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltano.R;

public final class PictureViewHolder {
	final PictureCursorAdapter adapter;
	public PictureClickListener clickListener;
	public ImageView checkBox;
	public ImageView coverBadge;
	public ImageView cover;
	public View overlay;
	public TextView title;

	public PictureViewHolder(final PictureCursorAdapter adapter,
			final View view) {
		this.adapter = adapter;
		this.title = (TextView) view.findViewById(R.id.tv_pic_title);
		this.title.setVisibility(View.GONE);
		this.cover = (ImageView) view.findViewById(R.id.iv_cover);
		this.checkBox = (ImageView) view.findViewById(R.id.iv_pic_selected);
		this.coverBadge = (ImageView) view
				.findViewById(R.id.iv_cover_representative);
		this.overlay = view.findViewById(R.id.v_image_overlay);

		this.coverBadge.setImageResource(R.drawable.badge_representative);
		// One listener per cell; bindView rewrites its itemId each time the cell shows another
		// row.
		this.clickListener = new PictureClickListener(this.adapter);
		this.checkBox.setOnClickListener(this.clickListener);
	}

	/**
	 * Checks each of the five child views for null; bindView switches to a fresh cell when this
	 * returns true.
	 */
	public boolean hasMissingViews() {
		return this.title == null || this.cover == null || this.checkBox == null
				|| this.coverBadge == null || this.overlay == null;
	}
}
