/*
 * Cursor adapter that shows a topic's stored pictures in a staggered grid. bindView reuses a
 * PictureViewHolder kept in each row's tag and reloads the image only when the row's picture id
 * changes. It sets the row height from the picture's size and shows a check mark on the owner's
 * picture in modes 2 and -1. Clicks on a row's remove button reach the listener set through
 * setListener, by way of the holder's PictureClickListener.
 */
package com.caltano.activity.topic;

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
import com.caltano.R.layout;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.util.BitmapUtils;

import org.apache.commons.lang.StringUtils;

public final class PictureGridAdapter extends CursorAdapter {

	public PictureGridAdapter(Context context, Cursor cursor,
			TopicPictureHost pictureHost) {
		// true turns on CursorAdapter's auto-requery when the cursor's content changes.
		super(context, cursor, true);
		host = pictureHost;
	}

	/**
	 * Returns null for a null view. Otherwise it creates the holder on first use and stores it in
	 * the view's tag, so later binds skip the findViewById lookups.
	 */
	private PictureViewHolder getHolder(View view) {
		PictureViewHolder viewHolder;
		if (view == null) {
			viewHolder = null;
		} else {
			viewHolder = (PictureViewHolder) view.getTag();
			if (viewHolder == null) {
				viewHolder = new PictureViewHolder(this, view);
				view.setTag(viewHolder);
			}
		}
		return viewHolder;
	}

	/**
	 * Moves the adapter's shared cursor to the position before reading the row, so the cursor's
	 * current row changes as a side effect.
	 */
	public final GeoPlace getItem(int position) {
		this.mCursor.moveToPosition(position);
		return GeoPlace.fromCursor(this.mCursor);
	}

	public final void setListener(PictureSelectListener selectListener) {
		this.listener = selectListener;
	}

	public final void bindView(View view, Context context, Cursor cursor) {
		PictureViewHolder viewHolder = getHolder(view);
		// If the given view is null or lacks one of the expected children, the holder comes from a
		// newly inflated row instead.
		if (viewHolder == null
				|| viewHolder.picture == null
				|| (viewHolder.removeButton == null)
				|| viewHolder.checkMark == null)
			viewHolder = getHolder(newView(context, null, null));
		GeoPlace picture = GeoPlace.fromCursor(cursor);
		// Rows are reused, so every bind points the click listener at the row's current picture.
		viewHolder.clickListener.picture = picture;
		String pictureId = picture.getId();
		// The image view's tag holds the id it is showing. A rebind with the same id keeps the
		// current image and skips the reload.
		if (!StringUtils.equals((String) viewHolder.picture.getTag(),
				pictureId)) {
			viewHolder.picture.setTag(pictureId);
			String pagedetail = picture.getPageDetail();
			Bitmap bitmap = null;
			// A non-blank page detail is decoded from base64 as the immediate image. A blank,
			// undecodable or zero-size result falls back to the default avatar icon.
			if (StringUtils.isNotBlank(pagedetail))
				bitmap = BitmapUtils.decodeBase64(pagedetail);
			Drawable drawable = null;
			if (bitmap == null || bitmap.getWidth() <= 0
					|| bitmap.getHeight() <= 0) {
				drawable = AppResources.getUserAvatarIcon();
			} else {
				drawable = new BitmapDrawable(App.getContext().getResources(),
						bitmap);
			}
			// Cancels any pending load for this view, so an image requested for an earlier picture
			// cannot land on the reused row.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.picture);
			viewHolder.picture.setImageDrawable(drawable);
			// With a non-blank id, the loader replaces the immediate image with the one at the URL
			// built from the id and argument 3. A blank id keeps the immediate image.
			if (StringUtils.isNotBlank(pictureId)) {
				ImageLoader.getInstance().displayImage(
						PictureUrls.buildPicUrl(pictureId, 3),
						viewHolder.picture,
						App.getAvatarOptions());
			}
		}

		double pictureWidth = picture.getPageWidth().intValue();
		double pictureHeight = picture.getPageHeight().intValue();
		// The height ratio is height over width: a 600 by 400 picture gives about 0.667. A zero or
		// negative dimension gives a square row.
		if (pictureWidth > 0d && pictureHeight > 0d) {
			viewHolder.picture.setHeightRatio(pictureHeight / pictureWidth);
		} else {
			viewHolder.picture.setHeightRatio(1d);
		}

		String ownerId = host.getOwnerId();
		int mode = host.getMode();
		// The id comparison ignores case, and a blank owner id never shows the mark.
		if ((mode == 2 || mode == -1) && StringUtils.isNotBlank(ownerId)
				&& ownerId.equalsIgnoreCase(picture.getId())) {
			viewHolder.checkMark.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkMark.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates the row without a parent; bindView fills it in afterwards.
	 */
	public final View newView(Context context, Cursor cursor,
			ViewGroup parent) {
		return View.inflate(context, layout.row_topic_picture_grid_item,
				null);
	}

	/**
	 * Package-visible so PictureClickListener can reach it. It stays null until setListener is
	 * called, and clicks do nothing while it is null.
	 */
	PictureSelectListener listener;
	private TopicPictureHost host;
}
