/*
 * Caches the child views of one list row, found once when the holder is built, so they can be
 * filled again without more findViewById calls. The holder also keeps a reference to the owning
 * adapter.
 */
package com.caltano.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltano.R;

final class ItemViewHolder {
	final ItemCursorAdapter adapter;

	TextView nameText, likeCount, commentCount, shareCount, timeText;
	ImageView avatar, thumbnail, likeIcon, commentIcon;
	View footer;
	
	public ItemViewHolder(final ItemCursorAdapter adapter, View view) {
		this.adapter = adapter;
		avatar = (ImageView) view.findViewById(R.id.avatar);
		nameText = (TextView) view.findViewById(R.id.nick_name);
		timeText = (TextView) view.findViewById(R.id.time);
		thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
		likeIcon = (ImageView) view.findViewById(R.id.like_icon);
		commentIcon = (ImageView) view.findViewById(R.id.comment_icon);
		likeCount = (TextView) view.findViewById(R.id.like_count);
		commentCount = (TextView) view.findViewById(R.id.comment_count);
		shareCount = (TextView) view.findViewById(R.id.share_count);
		// Any id missing from the row layout leaves its field null, since findViewById returns
		// null.
		footer = view.findViewById(R.id.footer);
	}
}
