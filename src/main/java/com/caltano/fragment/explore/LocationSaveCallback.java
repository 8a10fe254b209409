/*
 * Keeps the gallery, location id and uuid given at construction and uses the two keys only in
 * onResponse, after the base handling. BookmarkFailureCallback selects a row by the same keys but
 * writes status -1 to it instead of removing it.
 */
package com.caltano.fragment.explore;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.LocationQuery;
import com.caltano.business.dao.table.LocationTable;
import com.caltano.business.request.listener.EmptyResultListener;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * On success the local row is deleted. The key is chosen by the same blank-uuid rule as
 * BookmarkFailureCallback.
 */
public final class LocationSaveCallback extends EmptyResultListener
{
	public LocationSaveCallback(BookmarkGallery gallery, String locationId, String uuid)
	{
		this.gallery = gallery;
		this.locationId = locationId;
		this.uuid = uuid;
	}
	
	@Override
	public final void onResponse(JSONObject response)
	{
		super.onResponse(response);
		TableDao dao = new TableDao(App.getContext(), new LocationTable());
		// isBlank treats a null, empty or whitespace-only uuid alike, and each falls back to the
		// location id.
		if (!StringUtils.isBlank(uuid))
		{
			dao.delete(LocationQuery.byUuid(uuid));
		} 
		else 
		{
			dao.delete(LocationQuery.byLocationId(locationId));
		}
	}

	private String uuid;
	private String locationId;
	final BookmarkGallery gallery;
}
