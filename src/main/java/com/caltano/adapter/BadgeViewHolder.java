/*
 * Caches the title text view and badge view of one category sub-item row, so CategoryAdapter can
 * rebind a recycled row without looking them up again.
 */
package com.caltano.adapter;

import android.view.View;
import android.widget.TextView;

import com.caltano.R;
import com.caltano.view.widget.NotificationBadgeView;

final class BadgeViewHolder {
	final CategoryAdapter owner;

	TextView title;
	NotificationBadgeView badge;

	public BadgeViewHolder(CategoryAdapter owner, View view) {
		this.owner = owner;
		title = (TextView) view.findViewById(R.id.subitem_title);
		badge = (NotificationBadgeView) view.findViewById(R.id.badge);
	}
}
