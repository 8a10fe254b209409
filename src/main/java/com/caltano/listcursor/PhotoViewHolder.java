package com.caltano.listcursor;

import android.view.View;
import android.widget.ImageView;

import com.caltano.R;

/**
 * A view holder for selectable photos
 */
final class PhotoViewHolder {
	
	/** adapter that displays the holder */
	final PhotoCursorAdapter adapter;
	
	/** photo */
	ImageView photo;
	/** icon that appears on a selected photo */
	ImageView badge;
	

	/** Constructs a PhotoViewHolder, and finds child views */
	public PhotoViewHolder(PhotoCursorAdapter adapter, View container) {
		this.adapter = adapter;
		
		// A field stays null when the layout lacks its id. checkNull reports this so the adapter
		// inflates a fresh view.
		photo = (ImageView) container.findViewById(R.id.photo);
		badge = (ImageView) container.findViewById(R.id.selected_badge);
	}
	
	
	/** Checks if some views are null */
	public final boolean checkNull() {
		return photo == null
				|| badge == null;
	}
	

}
