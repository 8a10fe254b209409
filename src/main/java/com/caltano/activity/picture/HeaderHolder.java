/*
 * View holder for a grid section header that caches the date TextView, so the lookup runs once per
 * inflated header.
 */
package com.caltano.activity.picture;

import android.view.View;
import android.widget.TextView;

import com.caltano.R;

public final class HeaderHolder {

	final PictureGridAdapter owner;
	public TextView dateView;

	public HeaderHolder(PictureGridAdapter owner, View view) {
		this.owner = owner;
		dateView = (TextView) view.findViewById(R.id.picture_header_date);
	}
}
