/*
 * Binds task rows from a cursor into list item views that show a status icon, a type icon and a
 * thumbnail. bindView reuses the ItemViewHolder kept in each view's tag, sets both icons, then
 * picks a picture id: the content id, or the id of the first place parsed from the content tag.
 * The thumbnail's own tag remembers the last id bound, so an unchanged picture is not reloaded; a
 * changed one gets a placeholder and a new ImageLoader download.
 */
package com.caltano.listcursor;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.TaskRecord;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.util.BitmapUtils;
import com.caltano.util.TopicSpecParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * An adapter that shows task records with a thumbnail, a status icon and a
 * type icon.
 */
public final class ItemCursorAdapter extends CursorAdapter {

	public ItemCursorAdapter(Context context, Cursor cursor) {
		// The true flag asks CursorAdapter to requery the cursor automatically when its content
		// changes.
		super(context, cursor, true);
	}
	

	/** Returns the viewHolder in the tag of the view */
	private ItemViewHolder getHolder(View view) {
		if (view == null) {
			return null;
		}
		// The container's tag is expected to hold only an ItemViewHolder; the thumbnail child's
		// tag holds the picture id instead.
		ItemViewHolder holder = (ItemViewHolder) view.getTag();
		if (holder == null) {
			holder = new ItemViewHolder(this, view);
			view.setTag(holder);
		}
		return holder;
	}
	
	
	/** Gets the task record at a position */
	public final TaskRecord getTaskRecord(int position) {
		// This moves the adapter's shared cursor, so later reads of mCursor start from this
		// position.
		mCursor.moveToPosition(position);
		return TaskRecord.fromCursor(mCursor);
	}
	

	/** Binds data from the cursor to the view */
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		ItemViewHolder holder = getHolder(view);
		if (holder == null || holder.checkNull()) {
			// Falls back to a holder on a freshly inflated view so the fields used below are not
			// null.
			holder = getHolder(newView(context, null, null));
		}
		
		TaskRecord item = TaskRecord.fromCursor(cursor);
		// retrieve info
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		
		// set status
		if (status == 11) {
			holder.statusIcon.setImageResource(R.drawable.ic_corner_download2);
			holder.statusIcon.setVisibility(View.VISIBLE);
		} else if (status == 12) {
			holder.statusIcon.setImageResource(R.drawable.ic_corner_upload);
			holder.statusIcon.setVisibility(View.VISIBLE);
		} else {
			// Hiding matters because recycled views would otherwise keep the icon of an earlier
			// row.
			holder.statusIcon.setVisibility(View.GONE);
		}
		// set type
		if (item.getType() == 3) {
			holder.typeIcon.setImageResource(R.drawable.ic_corner_track);
			holder.typeIcon.setVisibility(View.VISIBLE);
		} else if (item.getType() == 4) {
			holder.typeIcon.setImageResource(R.drawable.ic_corner_photo);
			holder.typeIcon.setVisibility(View.VISIBLE);
		} else {
			holder.typeIcon.setVisibility(View.GONE);
		}

		String picid = item.getContentId();
		String oldpicId = (String) holder.thumbnail.getTag();

		Bitmap avatar = null;
		List<GeoPlace> placeList = new ArrayList<GeoPlace>();
		// Unless the parser returns -1, the first parsed place supplies the picture id and its
		// base64 detail.
		if (TopicSpecParser.parseTopicSpec(item.getContentTag(), placeList) != -1) {
			GeoPlace place = placeList.get(0);
			if (place != null) {
				picid = place.getId();
				// Returning here skips the thumbnail refresh entirely, since the same picture is
				// already bound.
				if (StringUtils.equals(oldpicId, picid)) {
					// picture doesn't change
					return;
				}

				String detail = place.getPageDetail();
				if (StringUtils.isNotBlank(detail)) {
					avatar = BitmapUtils.decodeBase64(detail);
				}
			}
		}

		// For example, tag "a" and new id "b" shows the placeholder, then downloads "b".
		if (!StringUtils.equals(oldpicId, picid)) {
			holder.thumbnail.setTag(picid);

			Drawable drawable = null;
			if (avatar != null && avatar.getWidth() > 0 && avatar.getHeight() > 0) {
				drawable = new BitmapDrawable(App.getContext().getResources(), avatar);
			} else {
				drawable = AppResources.getUserAvatarIcon();
			}

			// Cancelling first stops a load started for this recycled view's previous id from
			// overwriting the new picture.
			ImageLoader.getInstance().cancelDisplayTask(holder.thumbnail);
			holder.thumbnail.setImageDrawable(drawable);

			// A blank id leaves only the placeholder drawable.
			if (!StringUtils.isBlank(picid)) {
				ImageLoader.getInstance().displayImage(
						PictureUrls.buildPicUrl(picid, 3),
						holder.thumbnail, App.getDefaultOptions());
			}
		}

	}

	
	/** Inflates a new item view */
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View itemView = View.inflate(context, R.layout.list_detail_item, null);
		return itemView;
	}
	
	
}
