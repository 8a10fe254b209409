/*
 * Handles a successful upload response by copying the id, pi, ur and ut fields into the bookmark.
 * It stores the bookmark's JSON with status 2 and the returned id as the location id, then starts
 * the thumbnail upload. If any field is missing, the row gets status -1 instead. In both cases the
 * row keyed by the bookmark's info name is updated and a scroll to the list end is posted.
 */
package com.caltano.fragment.explore;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.LocationQuery;
import com.caltano.business.dao.table.LocationTable;
import com.caltano.business.dao.table.LocationValues;
import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookmarkUploadCallback extends EmptyResultListener
{
	public BookmarkUploadCallback(BookmarkGallery gallery, MapPlaceInfo bookmark)
	{
		this.gallery = gallery;
		this.bookmark = bookmark;
	}

	@Override
	public final void onResponse(JSONObject response)
	{
		super.onResponse(response);

		TableDao dao = new TableDao(App.getContext(), new LocationTable());
		LocationValues value = new LocationValues();
		try{
			String remark = response.getString("id");
			bookmark.setDescription(remark);
			bookmark.setCategory(response.getString("pi"));
			bookmark.setContact(response.getString("ur"));
			bookmark.setSubtitle(response.getString("ut"));
			value.setJson(bookmark.getInfo().toJsonString());
			value.setStatus(2);
			value.setLocationId(remark);
			// Reached only after all four fields were read, so a partial response never starts a
			// thumbnail upload.
			gallery.uploadThumbnail(bookmark);
		}catch(JSONException e){
			value.setStatus(-1);
		}
		dao.update(value, LocationQuery.byUuid(bookmark.getInfoName()));
		Runnable deilayedRunnable = new DelayedScrollRunnable(this);
		gallery.postDelayed(deilayedRunnable, 0);
	}

	private MapPlaceInfo bookmark;
	final BookmarkGallery gallery;
}
