/*
 * Records a failed request in the local location table. On a transport error or an error response
 * it runs the base handling and then writes status -1 into the matching row. It picks that row by
 * the uuid when one was given and by the location id otherwise.
 */
package com.caltano.fragment.explore;

import com.android.volley.VolleyError;
import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.LocationQuery;
import com.caltano.business.dao.table.LocationTable;
import com.caltano.business.dao.table.LocationValues;
import com.caltano.business.request.listener.CommonErrorListener;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public final class BookmarkFailureCallback extends CommonErrorListener
{
	public BookmarkFailureCallback(BookmarkGallery gallery, String locationId, String uuid) 
	{
		this.gallery = gallery;
		this.locationId = locationId;
		this.locationUuid = uuid;
	}

	private void saveFailure()
	{
		LocationValues value = new LocationValues();
		// -1 is the status that BookmarkAdapter shows with the fail drawable.
		value.setStatus(-1);
		// A new DAO on the application context is created for each failure.
		TableDao dao = new TableDao(App.getContext(), new LocationTable());
		// Which stored key selects the row depends only on whether the uuid passed in is blank.
		if (!StringUtils.isBlank(locationUuid))
		{
			dao.update(value, LocationQuery.byUuid(locationUuid));
		}
		else
		{
			dao.update(value, LocationQuery.byLocationId(locationId));
		}
	}
	
	@Override
	public final void onErrorResponse(VolleyError error)
	{
		super.onErrorResponse(error);
		saveFailure();
	}

	@Override
	public final void onError(JSONObject response)
	{
		super.onError(response);
		saveFailure();
	}

	final BookmarkGallery gallery;
	private String locationId;
	private String locationUuid;
}
