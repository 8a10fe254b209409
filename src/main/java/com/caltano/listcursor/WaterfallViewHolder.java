package com.caltano.listcursor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltano.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

/**
 * A view holder for waterfall items
 */
final class WaterfallViewHolder {
	
	/** adapter that displays the holder */
	final WaterfallCursorAdapter adapter;
	
	/** photo */
	DynamicHeightImageView photo;
	/** avatar of the author */
	ImageView avatar;
	/** name of the author */
	TextView author;
	/** captured time */
	TextView time;
	/** title of the waterfall item */
	TextView title;
	/** description of the waterfall item */
	TextView description;
	/** a bar for showing other info */
	View infoBar;
	/** action area of the item */
	View actionArea;
	/** extra info area */
	View extraInfo;
	
	/** listener for clicks */
	WaterfallClickListener clickListener;
	
	
	/** Constructs a WaterfallViewHolder, and finds child views */
	public WaterfallViewHolder(WaterfallCursorAdapter adapter, View container) {
		this.adapter = adapter;
		
		photo = (DynamicHeightImageView) container.findViewById(R.id.waterfall_photo);
		avatar = (ImageView) container.findViewById(R.id.user_thumb);
		author = (TextView) container.findViewById(R.id.waterfall_author);
		time = (TextView) container.findViewById(R.id.item_captured_date);
		title = (TextView) container.findViewById(R.id.waterfall_title);
		description = (TextView) container.findViewById(R.id.waterfall_description);
		infoBar = container.findViewById(R.id.waterfall_info_area);
		actionArea = container.findViewById(R.id.waterfall_action_area);
		extraInfo = container.findViewById(R.id.extra_info_area);
		
		// There is one listener per holder, and bindView points its item at the current row.
		clickListener = new WaterfallClickListener(adapter);
		
		// Only the title and action area take clicks. Both are gone in normal mode, so clicks
		// reach the listener only in edit mode.
		title.setOnClickListener(clickListener);
		// title and actionArea must exist in the layout. A null here throws in the constructor,
		// before checkNull can report it.
		actionArea.setOnClickListener(clickListener);
	}
	
	
	/** Checks if some views are null */
	public final boolean checkNull() {
		return photo == null
				|| avatar == null
				|| author == null
				|| time == null
				|| title == null
				|| description == null
				|| infoBar == null
				|| actionArea == null
				|| extraInfo == null;
	}
	

}
