/*
 * Base for cursor adapters that feed a sticky-header list, giving subclasses tag-cached lookup of
 * header and row holders; subclasses supply newView, bindView, header ids and header views.
 */
package com.caltano.adapter.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public abstract class SectionCursorAdapter extends CursorAdapter implements
		StickyListHeadersAdapter {

	public SectionCursorAdapter(Context context, Cursor c) {
		// Passing true asks CursorAdapter to requery when the cursor's content changes.
		super(context, c, true);
	}

	/**
	 * Returns null for a null view; otherwise it returns the tag's holder, creating one on first
	 * use. Header and row views must not share tags of the other holder type, or the cast throws.
	 */
	protected final TitleHolder getTitleHolder(View convertView) {
		TitleHolder holder = null;
		if (null == convertView) {
			return null;
		}
		holder = (TitleHolder) convertView.getTag();
		if (null == holder) {
			holder = new TitleHolder(this, convertView);
			convertView.setTag(holder);
		}
		return holder;
	}

	protected final ContentHolder getContentHolder(View convertView) {
		ContentHolder holder = null;
		if (null == convertView) {
			return null;
		}
		holder = (ContentHolder) convertView.getTag();
		if (null == holder) {
			holder = new ContentHolder(this, convertView);
			convertView.setTag(holder);
		}
		return holder;
	}

}
