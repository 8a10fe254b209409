/*
 * Caches the avatar icon and the title, subtitle and detail text views of one content row for the
 * section cursor adapters.
 */
package com.caltano.adapter.cursor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltano.R;

final class ContentHolder {
	final SectionCursorAdapter owner;

	ImageView icon;
	TextView title;
	TextView subtitle;
	TextView detail;

	public ContentHolder(SectionCursorAdapter owner, View view) {
		this.owner = owner;
		icon = (ImageView) view.findViewById(R.id.icon);
		title = (TextView) view.findViewById(R.id.content_title);
		subtitle = (TextView) view.findViewById(R.id.content_subtitle);
		detail = (TextView) view.findViewById(R.id.content_detail);
	}

	/**
	 * True when any view was not found, which tells callers to use a freshly inflated row instead.
	 */
	public boolean isIncomplete() {
		return (null == icon || null == title || null == subtitle || null == detail);
	}
}
