/*
 * View holder for one grid cell that caches its date, thumbnail, check box, status icon and
 * selection overlay views, so each lookup runs once per inflated view.
 */
package com.caltano.activity.picture;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltano.R;

public final class ItemHolder {

	final PictureGridAdapter owner;
	public TextView dateView;
	public ImageView thumbnail;
	public ImageView checkBox;
	public ImageView statusIcon;
	public View selectedOverlay;
	public PictureItemClickListener clickHandler;

	public ItemHolder(final PictureGridAdapter owner, View view) {
		this.owner = owner;
		dateView = (TextView) view.findViewById(R.id.picture_item_date);
		thumbnail = (ImageView) view.findViewById(R.id.picture_thumbnail);
		checkBox = (ImageView) view.findViewById(R.id.picture_check_box);
		statusIcon = (ImageView) view.findViewById(R.id.picture_status_icon);
		selectedOverlay = view.findViewById(R.id.picture_selected_overlay);

		// Each holder owns one click listener, attached to the check box only. bindView resets its
		// pictureId on every bind, so a recycled cell writes to the row it currently shows.
		clickHandler = new PictureItemClickListener(owner);
		checkBox.setOnClickListener(clickHandler);
	}
}
