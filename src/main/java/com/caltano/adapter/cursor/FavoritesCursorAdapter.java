/*
 * Shows GeoNote rows from a cursor under one sticky header titled with the favorites section
 * string. Every position reports the same header id, newView inflates a blank row layout, and
 * bindView reads the note at the cursor's current row to fill in avatar, owner, relative timestamp
 * and description. It is built with no cursor, so the list stays empty until one is supplied.
 */
package com.caltano.adapter.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.business.model.GeoNote;
import com.caltano.util.RelativeDateFormatter;

import org.apache.commons.lang.StringUtils;

public final class FavoritesCursorAdapter extends SectionCursorAdapter {

	public FavoritesCursorAdapter(Context context) {
		super(context, null);
	}

	@Override
	public long getHeaderId(int position) {
		// A constant id places every row under a single header.
		return 1;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TitleHolder holder = getTitleHolder(convertView);

		if (null == holder || holder.isIncomplete()) {
			convertView = View.inflate(mContext, R.layout.listitem_section, null);
			holder = getTitleHolder(convertView);
		}
		holder.title.setText(R.string.lst_sect_favorites_title);

		return convertView;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return View.inflate(context, R.layout.listitem_space, null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ContentHolder holder = getContentHolder(view);

		if (null == holder || holder.isIncomplete()) {
			holder = getContentHolder(newView(context, null, null));
		}

		GeoNote object = GeoNote.fromCursor(cursor);
		// The avatar key doubles as the icon's tag, recording which picture the view currently
		// shows.
		String avatar = object.getOperator();
		// Only reload the avatar when it differs from the one already shown
		if (!StringUtils.equals((String) holder.icon.getTag(), avatar)) {
			holder.icon.setTag(avatar);
			// Cancelling first stops a slower load for an earlier row from landing on this
			// recycled view.
			ImageLoader.getInstance().cancelDisplayTask(holder.icon);
			holder.icon.setImageResource(R.drawable.default_avatar);
			// A blank key keeps the default avatar; any other key loads the picture type chosen in
			// settings.
			if (StringUtils.isNotBlank(avatar)) {
				AppSettings settings = AppSettings.getInstance();
				ImageLoader.getInstance().displayImage(
						PictureUrls.buildPicUrl(avatar,
								settings.getAvatarPictureType()), holder.icon,
						App.getDefaultOptions());
			}
		}
		holder.title.setText(object.getOwner());
		holder.subtitle.setText(RelativeDateFormatter.formatRelativeDate(
				mContext, object.getTimestamp()));
		holder.detail.setText(object.getDescription());
	}

}
