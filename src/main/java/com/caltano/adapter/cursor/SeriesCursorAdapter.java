/*
 * Groups GeoNote rows into sticky sections by each row's series_mark column and titles each
 * section with a fixed label joined to that row's series_sub value. Header methods move the shared
 * cursor to the requested position before reading it. Rows are bound the same way as in the other
 * section adapters: avatar with placeholder and cancellation, owner, relative timestamp and
 * description.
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

public final class SeriesCursorAdapter extends SectionCursorAdapter {

	public SeriesCursorAdapter(Context context, Cursor c) {
		super(context, c);
	}

	@Override
	public long getHeaderId(int position) {
		// Moves the shared cursor; consecutive rows with equal series_mark values share one
		// header. The column must be present in the cursor.
		mCursor.moveToPosition(position);
		return mCursor.getLong(mCursor.getColumnIndex("series_mark"));
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TitleHolder holder = getTitleHolder(convertView);

		if (null == holder || holder.isIncomplete()) {
			convertView = View.inflate(mContext, R.layout.listitem_section, null);
			holder = getTitleHolder(convertView);
		}
		// Builds text of the form label, then " : ", then the row's series_sub value.
		StringBuffer sbTitle = new StringBuffer();
		sbTitle.append(mContext.getString(R.string.lst_sect_oth_series_title));
		sbTitle.append(" : ");
		// The cursor is repositioned here because header drawing is independent of the row being
		// bound.
		mCursor.moveToPosition(position);
		sbTitle.append(mCursor.getString(mCursor.getColumnIndex("series_sub")));
		holder.title.setText(String.valueOf(sbTitle));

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
		// This key becomes the icon's tag, so the next bind can tell whether the same avatar is
		// already shown.
		String avatar = object.getOperator();
		// Only reload the avatar when it differs from the one already shown
		if (!StringUtils.equals((String) holder.icon.getTag(), avatar)) {
			holder.icon.setTag(avatar);
			// Cancelling stops an earlier row's picture from arriving on this recycled view.
			ImageLoader.getInstance().cancelDisplayTask(holder.icon);
			holder.icon.setImageResource(R.drawable.default_avatar);
			// A blank key keeps the default avatar; any other key loads the picture type from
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
