/*
 * Click handler on a cell's check box. bindView stores the row's _id in itemId, and a click asks
 * the adapter to toggle that row.
 */
package com.caltano.fragment.post.event;

import android.view.View;

public final class PictureClickListener implements View.OnClickListener {
	final PictureCursorAdapter adapter;
	public long itemId;

	protected PictureClickListener(final PictureCursorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View checkBox) {
		this.adapter.toggleSelection(checkBox, this.itemId);
	}
}
