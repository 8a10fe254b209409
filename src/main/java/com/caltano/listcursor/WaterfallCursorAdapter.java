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
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.util.BitmapUtils;
import com.caltano.util.RelativeDateFormatter;

import org.apache.commons.lang.StringUtils;

/**
 * An adapter that shows photos in a waterfall, optionally with their details.
 */
public final class WaterfallCursorAdapter extends CursorAdapter {

	/** mode that only shows photos */
	private static final int MODE_NORMAL = 0;
	/** mode that also shows the details of each photo */
	private static final int MODE_EDIT = 1;
	
	/**
	 * mode of the adapter, either normal or edit. Edit mode additionally shows
	 * the author, time, texts and info areas of each item
	 */
	private int editMode = MODE_NORMAL;
	/** listener to receive a selected item */
	OnItemSelectListener listener;
	

	public WaterfallCursorAdapter(Context context, Cursor cursor) {
		// autoRequery is true, so the adapter requeries its cursor when the content changes.
		super(context, cursor, true);
	}


	/** Returns the viewHolder in the tag of the view */
	private WaterfallViewHolder getHolder(View view) {
		if (view == null) {
			return null;
		}
		WaterfallViewHolder holder = (WaterfallViewHolder) view.getTag();
		if (holder == null) {
			holder = new WaterfallViewHolder(this, view);
			view.setTag(holder);
		}
		return holder;
	}
	
	
	/** Gets the photo at a position */
	public final GeoPlace getPlace(int position) {
		// This moves the adapter's own cursor, so any code relying on its current position sees it
		// changed.
		mCursor.moveToPosition(position);
		return GeoPlace.fromCursor(mCursor);
	}
	
	
	/** Sets the listener */
	public final void setListener(OnItemSelectListener listener) {
		this.listener = listener;
	}
	
	
	/** check if in normal mode */
	public final boolean isNormalMode() {
		// Only these two modes are ever set, so isNormalMode and isEditMode always return opposite
		// values.
		return editMode == MODE_NORMAL;
	}
	
	/** switch to normal mode */
	public final void setNormalMode() {
		// Switching mode does not refresh visible views. They change on their next bind.
		this.editMode = MODE_NORMAL;
	}
	
	
	/** Binds data from the cursor to the view */
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		WaterfallViewHolder holder = getHolder(view);
		if (holder == null || holder.checkNull()) {
			holder = getHolder(newView(context, null, null));
		}

		GeoPlace item = GeoPlace.fromCursor(cursor);
		// The listener is pointed at this row on every bind, so a recycled view reports its
		// current item when clicked.
		holder.clickListener.item = item;
		
		// measure and set photo frame ratio
		double width = item.getPageWidth().intValue();
		double height = item.getPageHeight().intValue();
		if (width > 0 && height > 0) {
			// The ratio is height over width, so an 800 by 600 photo gives 0.75. A zero or
			// negative size falls back to a square frame.
			holder.photo.setHeightRatio(height/width);
		} else {
			holder.photo.setHeightRatio(1.0);
		}

		String picid = item.getId();
		// picture has changed
		if (!StringUtils.equals((String) holder.photo.getTag(), picid)) {
			holder.photo.setTag(picid);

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

			ImageLoader.getInstance().cancelDisplayTask(holder.photo);
			holder.photo.setImageDrawable(drawable);

			if (StringUtils.isNotBlank(picid)) {
				ImageLoader.getInstance().displayImage(
						PictureUrls.buildPicUrl(picid, 3), 
						holder.photo,
						App.getDefaultOptions());
			}
		}
		
		// Every field is shown or hidden on each bind, so recycled views follow the current mode.
		if (editMode == MODE_NORMAL) {
			holder.avatar.setVisibility(View.GONE);
			holder.author.setVisibility(View.GONE);
			holder.time.setVisibility(View.GONE);
			holder.title.setVisibility(View.GONE);
			holder.description.setVisibility(View.GONE);
			holder.infoBar.setVisibility(View.GONE);
			holder.actionArea.setVisibility(View.GONE);
			holder.extraInfo.setVisibility(View.GONE);
		} else {
			holder.avatar.setVisibility(View.VISIBLE);
			holder.author.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.VISIBLE);
			holder.title.setVisibility(View.VISIBLE);
			holder.description.setVisibility(View.VISIBLE);
			holder.infoBar.setVisibility(View.VISIBLE);
			holder.actionArea.setVisibility(View.VISIBLE);
			holder.extraInfo.setVisibility(View.VISIBLE);
		}
		
		// Texts are filled even in normal mode. A missing or blank value shows dots rather than
		// text left over from a recycled row.
		Long time = item.getCreateTime();
		if (time != null) {
			holder.time.setText(RelativeDateFormatter.formatRelativeDate(App.getContext(), time.longValue()));
		} else {
			holder.time.setText("... ...");
		}
		
		String title = item.getArea2();
		if (!StringUtils.isBlank(title)) {
			holder.title.setText(title);
		} else {
			holder.title.setText("... ...");
		}
		
		String des = item.getDescription();
		if (!StringUtils.isBlank(des)) {
			holder.description.setText(des);
		} else {
			holder.description.setText("... ...");
		}
		
		String author = item.getOwner();
		if (!StringUtils.isBlank(author)) {
			holder.author.setText(author);
		} else {
			holder.author.setText("...");
		}
		
		// set user avatar
		String avatarId = item.getOperator();
		// The avatar has its own tag check, separate from the photo, so a change of author alone
		// reloads only the avatar.
		if (!StringUtils.equals((String) holder.avatar.getTag(), avatarId)) {
			holder.avatar.setTag(avatarId);
			
			ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
			// The blank thumbnail is shown first and stays when the avatar id is blank.
			holder.avatar.setImageResource(R.drawable.ic_thumbnail_blank);
			if (StringUtils.isNotBlank(avatarId)) {
				AppSettings settings = AppSettings.getInstance();
				ImageLoader.getInstance().displayImage(
						PictureUrls.buildPicUrl(avatarId, settings.getAvatarPictureType()),
						holder.avatar,
						App.getDefaultOptions());
			}
		}
	}


	/** check if in edit mode */
	public final boolean isEditMode() {
		return editMode == MODE_EDIT;
	}

	/** switch to edit mode */
	public final void setEditMode() {
		this.editMode = MODE_EDIT;
	}

	/** The hot tab shows photos only (normal mode); it can be switched to from edit mode. */
	public final boolean canShowHot() {
		return isEditMode();
	}

	/** Switches to the hot tab's normal mode and binds the shown rows again. */
	public final void showHot() {
		setNormalMode();
		notifyDataSetChanged();
	}

	/** The new tab shows photos with their details (edit mode); it can be switched to from normal mode. */
	public final boolean canShowNew() {
		return isNormalMode();
	}

	/** Switches to the new tab's edit mode and binds the shown rows again. */
	public final void showNew() {
		setEditMode();
		notifyDataSetChanged();
	}


	/** Inflates a new item view */
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View itemView = View.inflate(context, R.layout.waterfall_item, null);
		return itemView;
	}
	
	
}
