package com.caltano.listcursor;

import android.view.View;
import android.widget.ImageView;

import com.caltano.R;

/**
 * A view holder for an item
 */
final class ItemViewHolder {
	
	/** adapter that displays the holder */
	final ItemCursorAdapter adapter;
	
	/** thumbnail */
	ImageView thumbnail;
	/** icon that indicates the type of task */
	ImageView typeIcon;
	/** icon that indicates the status of task */
	ImageView statusIcon;
	

	/** Constructs an ItemViewHolder, and finds child views */
	public ItemViewHolder(ItemCursorAdapter adapter, View container) {
		this.adapter = adapter;
		
		// A field stays null when the layout lacks its id. checkNull reports this so the adapter
		// inflates a fresh view.
		thumbnail = (ImageView) container.findViewById(R.id.thumbnail);
		typeIcon = (ImageView) container.findViewById(R.id.type_icon);
		statusIcon = (ImageView) container.findViewById(R.id.status_icon);
	}
	
	
	/** Checks if some views are null */
	public final boolean checkNull() {
		return thumbnail == null
				|| typeIcon == null
				|| statusIcon == null;
	}

	
}
