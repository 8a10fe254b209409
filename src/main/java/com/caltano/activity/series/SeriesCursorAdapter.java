/*
 * Binds rows of the local series picture table into grid cards. Each card view keeps a lazily
 * created ViewHolder in its tag; bindView reads a place from the row, reloads the image only when
 * the card shows a different picture, sizes the card from the picture's height-to-width ratio, and
 * shows the selected mark for pictures in the host's original set. Play-button taps reach listener
 * through the holder's ItemClickListener.
 */
package com.caltano.activity.series;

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

public final class SeriesCursorAdapter extends CursorAdapter {

	private SeriesEditListener host;
	OnSeriesClickListener listener;

	public SeriesCursorAdapter(Context context, Cursor c, SeriesEditListener host) {
		// The true flag turns on the cursor adapter's auto-requery behaviour.
		super(context, c, true);
		this.host = host;
	}

	/**
	 * Returns null only for a null view; otherwise it creates the holder on first use and caches
	 * it in the view's tag.
	 */
	private ViewHolder getHolder(View view) {
		if (view == null) {
			return null;
		}

		ViewHolder vholder = (ViewHolder) view.getTag();
		if (vholder == null) {
			vholder = new ViewHolder(this, view);
			view.setTag(vholder);
		}
		return vholder;
	}

	/**
	 * The shared cursor is moved before reading, so its position changes as a side effect.
	 */
	public GeoPlace getPlace(int position) {
		mCursor.moveToPosition(position);
		GeoPlace item = GeoPlace.fromCursor(mCursor); 
		return item;
	}

	public void setListener(OnSeriesClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder vholder;
		if ((vholder = getHolder(view)) == null
				|| vholder.image == null || vholder.playButton == null
				|| vholder.selectedIcon == null) {
			// If the given view lacks any expected child, the holder of a freshly inflated card is
			// used instead.
			vholder = getHolder(newView(context, null, null));
		}

		GeoPlace item = GeoPlace.fromCursor(cursor);
		vholder.clickListener.item = item;

		String topicId = item.getId();
		// The image view's tag remembers the shown id, so rebinding the same picture skips the
		// reset and the reload.
		if (!StringUtils.equals((String) vholder.image.getTag(), topicId)) {
			vholder.image.setTag(topicId);

			String pageUrl = item.getPageDetail();
			Bitmap defaultBitmap = null;
			if (StringUtils.isNotBlank(pageUrl)) {
				defaultBitmap = BitmapUtils.decodeBase64(pageUrl);
			}

			Drawable defaultDrawable = null;
			if (null != defaultBitmap && defaultBitmap.getWidth() > 0 && defaultBitmap.getHeight() > 0) {
				defaultDrawable = new BitmapDrawable(App.getContext()
						.getResources(), defaultBitmap);
			} else {
				defaultDrawable = AppResources.getUserAvatarIcon();				
			}

			ImageLoader.getInstance().cancelDisplayTask(vholder.image);
			vholder.image.setImageDrawable(defaultDrawable);

			if (StringUtils.isNotBlank(topicId)) {
				ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(topicId, 3),
						vholder.image,
						App.getAvatarOptions());
			}
		}

		int pictureWidth = item.getPageWidth();
		int pictureHeight = item.getPageHeight();

		double ratio;
		if (pictureWidth > 0 && pictureHeight > 0) {
			// For example, 600 wide by 900 high gives 1.5; a missing or zero size gives a square
			// ratio of 1.0.
			ratio = (double) pictureHeight / (double) pictureWidth;
		} else {
			ratio = 1.0;
		}
		vholder.image.setHeightRatio(ratio);

		if (host.getOriginalPictureIds().contains(topicId)) {			
			vholder.selectedIcon.setVisibility(View.VISIBLE);
		} else {
			vholder.selectedIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = View.inflate(context, R.layout.card_series_picture, null);
		return view;
	}
}
