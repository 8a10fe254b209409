/*
 * Feeds a photo pager from a cursor of pictures, with an optional extra page at position zero
 * built from a series record. getCount and getItem shift cursor positions by one whenever that
 * record is set, and instantiateItem builds a zoomable view per page that shows an embedded
 * thumbnail or the avatar icon at once, then loads the full picture by id. Each view is its own
 * page key, and destroyItem cancels any pending load before removing it.
 */
package com.caltano.activity.series;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.util.BitmapUtils;
import com.caltano.util.TopicSpecParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import uk.co.senab.photoview.PhotoView;

@SuppressWarnings("deprecation")
public final class PhotoPagerAdapter extends PagerAdapter {

	private RouteRecord seriesInfo;
	private Cursor cursor;
	private uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener attacher;

	public PhotoPagerAdapter(uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener attacher) {
		this.attacher = attacher;
	}

	/**
	 * Maps a pager position to a cursor row: with a series record, position 0 yields null and
	 * position 3 reads row 2; without one, positions map one to one. A failed move also yields
	 * null.
	 */
	public GeoPlace getItem(int position) {
		// Adjust for faked first item
		if (position != 0 || seriesInfo == null) {
			int adjustPos = seriesInfo != null ? position - 1 : position;
			if (cursor.moveToPosition(adjustPos)) {
				return GeoPlace.fromCursor(cursor);
			}
		}
		return null;
	}

	/**
	 * The previous cursor is closed, so the adapter owns every cursor passed in; passing the same
	 * cursor again does nothing.
	 */
	public void swapCursor(Cursor cursor) {
		if (this.cursor != cursor) {
			if (this.cursor != null) {
				this.cursor.close();
			}
			this.cursor = cursor;
			notifyDataSetChanged();
		}
	}

	/**
	 * getCount and getItem read this on each call, so setting it adds the leading page and shifts
	 * cursor positions by one.
	 */
	public void setSeriesInfo(RouteRecord seriesInfo) {
		this.seriesInfo = seriesInfo;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		PhotoView ImageView = (PhotoView)object;
		
		// Cancelling first stops a pending load from drawing into a view that is leaving the
		// pager.
		ImageLoader.getInstance().cancelDisplayTask(ImageView);
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		if (cursor == null) {
			return 0;
		}
		// For example, five rows plus a series record give six pages; a null cursor gives none,
		// even with a record.
		return cursor.getCount() + (seriesInfo != null ? 1 : 0);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView ImageView  = new PhotoView(container.getContext());
		if (this.attacher != null) {
			ImageView.setOnViewTapListener(this.attacher);
		}
		
		String topicId = null;
		int  pointType = 3;
		Drawable defaultDrawable = null;
		Bitmap defaultBitmap = null;
		
		// The leading page takes its id from the record's content id, then prefers the first place
		// parsed from its content tag whenever parsing does not return -1.
		if (position == 0 && seriesInfo != null) {
			topicId = seriesInfo.getContentId();
			List<GeoPlace> places = new ArrayList<GeoPlace>();
			int specType = TopicSpecParser.parseTopicSpec(seriesInfo
							.getContentTag(), places);
			if (specType != -1) {
				GeoPlace place = places.get(0);
				if (place != null) {
					topicId = place.getId();
					pointType = place.getPointType();
					
					String pageUrl = place.getPageDetail();
					if (StringUtils.isNotBlank(pageUrl)) {
						defaultBitmap = BitmapUtils.decodeBase64(pageUrl);
					}					
				}
				
			}
		} else {
			GeoPlace place = this.getItem(position);
			if (place != null) {
				topicId = place.getId();
				pointType = place.getPointType();
				
				String pageUrl = place.getPageDetail();
				if (StringUtils.isNotBlank(pageUrl)) {
					defaultBitmap = BitmapUtils.decodeBase64(pageUrl);
				}
			}
		}

		// An empty or undecodable thumbnail falls back to the avatar icon as the placeholder.
		if (null != defaultBitmap && defaultBitmap.getWidth() > 0 && defaultBitmap.getHeight() > 0) {
			defaultDrawable = new BitmapDrawable(App.getContext()
					.getResources(), defaultBitmap);
		} else {
			defaultDrawable = AppResources.getUserAvatarIcon();			
		}

		ImageLoader.getInstance().cancelDisplayTask(ImageView);
		ImageView.setImageDrawable(defaultDrawable);
		
		// With a blank id no load starts, so the placeholder stays as the final image.
		if (StringUtils.isNotBlank(topicId)) {
			ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(topicId, pointType), ImageView,
					App.getDefaultOptions());
		}			
		
		container.addView(ImageView , ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return ImageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
