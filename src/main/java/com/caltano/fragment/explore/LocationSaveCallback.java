package com.caltano.fragment.explore;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.LocationQuery;
import com.caltano.business.dao.table.LocationTable;
import com.caltano.business.request.listener.EmptyResultListener;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * On success the local row is deleted. The key is chosen by the same blank-id rule as
 * BookmarkFailureCallback.
 */
public final class LocationSaveCallback extends EmptyResultListener
{
	public LocationSaveCallback(BookmarkGallery gallery, String uuid, String id)
	{
		this.gallery = gallery;
		this.uuid = uuid;
		this.locationId = id;
	}
	
	@Override
	public final void onResponse(JSONObject response)
	{
		super.onResponse(response);
		TableDao dao = new TableDao(App.getContext(), new LocationTable());
		if (!StringUtils.isBlank(locationId))
		{
			dao.delete3(LocationQuery.byUuid(locationId));
		} 
		else 
		{
			dao.delete3(LocationQuery.byLocationId(uuid));
		}
	}

	private String uuid;
	private String locationId;
	final BookmarkGallery gallery;
}
