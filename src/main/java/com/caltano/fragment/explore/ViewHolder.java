/*
 * Caches the photo, status icon and name views of a BookmarkItemView. For any other view all three
 * stay null, and BookmarkAdapter then builds a new item view.
 */
package com.caltano.fragment.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder 
{
	ImageView photo;
	ImageView statusIcon;
	TextView nameText;
	
	public ViewHolder(View view)
	{	
		if (view instanceof BookmarkItemView)
		{
			BookmarkItemView item = (BookmarkItemView) view;
			this.photo = item.getPhoto();
			this.statusIcon = item.getStatusIcon();
			this.nameText = item.getNameText();
		}
	}
}
