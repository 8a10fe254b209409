/*
 * Contract that the activity must implement for the topic picture screens. TopicPicturesFragment
 * checks for it in onAttach and uses it to add pictures, read the route and topic ids, and report
 * extra pages. PictureGridAdapter reads getMode and getOwnerId to decide where the check mark
 * goes.
 */
package com.caltano.activity.topic;

import android.net.Uri;
import android.widget.ImageView;

import com.caltano.business.model.GeoPlace;

public interface TopicPictureHost {
	public abstract boolean addPicture(String pictureId,
			GeoPlace picture);

	public abstract boolean addPictureUri(String picturePath, Uri uri);

	public abstract boolean checkDescription(String description);

	public abstract boolean checkTitle(String title);

	public abstract boolean containsPicture(GeoPlace picture);

	public abstract void clearSelection();

	public abstract String getTopicDescription();

	public abstract String getTopicTitle();

	public abstract int getMode();

	public abstract String getOwnerId();

	public abstract GeoPlace getPicture();

	public abstract Uri getPictureUri();

	public abstract String getRouteId();

	public abstract int getTopicId();

	public abstract boolean isEditable();

	public abstract int onMorePicturesLoaded();

	public abstract void resetForm();

	public abstract void showPicture(ImageView view, Uri uri);

	public abstract void showTopicPicture(ImageView view,
			GeoPlace picture);
}
