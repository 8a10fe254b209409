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
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.util.BitmapUtils;

import org.apache.commons.lang.StringUtils;

/**
 * An adapter that displays photos and keeps track of a selected one.
 */
public final class PhotoCursorAdapter extends CursorAdapter {
	
	/** record the selected photo id */
	private String selectedId = null;
	/** record the selected photo position */
	private int selectedPosition = 0;
	
	
	public PhotoCursorAdapter(Context context, Cursor cursor) {
		// autoRequery is true, so the adapter requeries its cursor when the content changes.
		super(context, cursor, true);
	}
	
	
	/** Returns the viewHolder in the tag */
	private PhotoViewHolder getHolder(View view) {
		if (view == null) {
			return null;
		}
		PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
		if (holder == null) {
			holder = new PhotoViewHolder(this, view);
			view.setTag(holder);
		}
		return holder;
	}
	
	
	/** gets the selected photo id */
	public final String getSelectedId() {
		return selectedId;
	}

	/** sets the selected photo position */
	public final void setSelectedPosition(int selectedPosition) {
		// The position is only stored. Unlike setSelectedId, no views are refreshed.
		this.selectedPosition = selectedPosition;
	}
	
	/** sets the selected photo id and refreshes the views when it changes */
	public final void setSelectedId(String selectedId) {
		// Views refresh only when the id really changes. StringUtils.equals treats null and null
		// as equal, so that is no change.
		if (!StringUtils.equals(this.selectedId, selectedId)) {
			this.selectedId = selectedId;
			notifyDataSetChanged();
		}
	}
	
	
	/** Returns the item id at the selected position */
	public final long getSelectedItemId() {
		// The stored position is used as it is, so the default of 0 gives the first row's id.
		return getItemId(selectedPosition);
	}
	
	
	/** gets the photo at a position */
	public final GeoPlace getPlace(int position) {
		// This moves the adapter's own cursor, so any code relying on its current position sees it
		// changed.
		mCursor.moveToPosition(position);
		return GeoPlace.fromCursor(mCursor);
	}
	

	/**
	 * Binds data from the cursor to the view
	 */
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		PhotoViewHolder holder = getHolder(view);
		if (holder == null || holder.checkNull()) {
			holder = getHolder(newView(context, null, null));
		}
		// retrieve info
		GeoPlace item = GeoPlace.fromCursor(cursor);

		// The badge is shown only for the row whose id matches the selected id.
		holder.badge.setVisibility(selectedId != null && StringUtils.equals(item.getId(), selectedId)
				? View.VISIBLE : View.GONE);
		
		String picid = item.getId();
		
		// picture has changed
		if (!StringUtils.equals((String) holder.photo.getTag(), picid)) {
			holder.photo.setTag(picid);
			
			// find the thumbnail
			Bitmap avatar = null;
			String detail = item.getPageDetail();
			if (StringUtils.isNotBlank(detail)) {
				avatar = BitmapUtils.decodeBase64(detail);
			}
			
			Drawable drawable = null;
			// A bitmap with zero width or height counts as missing, and the default avatar is
			// shown instead.
			if (avatar != null && avatar.getWidth() > 0 && avatar.getHeight() > 0) {
				drawable = new BitmapDrawable(App.getContext().getResources(), avatar);
			} else {
				drawable = AppResources.getUserAvatarIcon();
			}
			
			// cancel last task
			ImageLoader.getInstance().cancelDisplayTask(holder.photo);
			holder.photo.setImageDrawable(drawable);
			
			if (StringUtils.isNotBlank(picid)) {
				// download new picture
				ImageLoader.getInstance().displayImage(
						PictureUrls.buildPicUrl(picid, 3), 
						holder.photo,
						App.getDefaultOptions());
			}
		}
	}
	

	/** Returns the id of the photo at a position */
	public final String getItemKey(int position) {
		GeoPlace item = getPlace(position);
		// Returns null when the cursor gives no place for the position.
		return (item == null) ? null : item.getId();
	}
	
	
	/** Inflates a new item view */
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View itemView = View.inflate(context, R.layout.list_selected_picture_item, null);
		return itemView;
	}
	

}
