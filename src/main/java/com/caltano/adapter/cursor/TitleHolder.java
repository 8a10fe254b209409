/*
 * Caches the title text view of a section header row; isIncomplete flags a layout where that view
 * was not found.
 */
package com.caltano.adapter.cursor;

import android.view.View;
import android.widget.TextView;

import com.caltano.R;

final class TitleHolder {
	final SectionCursorAdapter owner;

	TextView title;

	public TitleHolder(SectionCursorAdapter owner, View view) {
		this.owner = owner;
		title = (TextView) view.findViewById(R.id.title);
	}

	public boolean isIncomplete() {
		return (null == title);
	}
}
