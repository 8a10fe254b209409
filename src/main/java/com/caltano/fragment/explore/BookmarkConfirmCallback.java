/*
 * After the base handling of a successful response, sets the bookmark's status to 4 in the
 * gallery, which BookmarkAdapter renders by hiding the photo, and logs the bookmark summary.
 */
package com.caltano.fragment.explore;

import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

import org.json.JSONObject;

public final class BookmarkConfirmCallback extends EmptyResultListener
{
	public BookmarkConfirmCallback(BookmarkGallery gallery, MapPlaceInfo bookmark)
	{
		this.gallery = gallery;
		this.bookmark = bookmark;
	}

	@Override
	public final void onResponse(JSONObject response)
	{
		super.onResponse(response);
		gallery.updateStatus(bookmark, 4);
		LogUtils.logDebug("bookmark comfirmed:", bookmark.getInfoSummary());
	}

	private MapPlaceInfo bookmark;
	final BookmarkGallery gallery;
}
