/*
 * Holds the icon and title views of one category header row, looked up once so CategoryAdapter can
 * rebind recycled headers.
 */
package com.caltano.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltano.R;

final class ItemViewHolder {
	final CategoryAdapter owner;

	ImageView icon;
	TextView title;

	public ItemViewHolder(CategoryAdapter owner, View view) {
		this.owner = owner;
		icon = (ImageView) view.findViewById(R.id.category_icon);
		title = (TextView) view.findViewById(R.id.category_title);
	}
}
