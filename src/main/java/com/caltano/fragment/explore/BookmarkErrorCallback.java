/*
 * Marks the bookmark's upload as failed in the gallery, both on transport errors and on error
 * responses. For an error response whose "c" field equals the name of
 * ResultCode.LocationsCountExceeded, it first shows a short toast with the
 * exceed_max_locations_msg text.
 */
package com.caltano.fragment.explore;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.caltano.App;
import com.caltano.R;
import com.caltano.business.code.ResultCode;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

public final class BookmarkErrorCallback extends CommonErrorListener
{
	public BookmarkErrorCallback(BookmarkGallery gallery, MapPlaceInfo bookmark)
	{
		this.gallery = gallery;
		this.bookmark = bookmark;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		super.onErrorResponse(error);
		gallery.markUploadFailed(bookmark);
	}

	@Override
	public final void onError(JSONObject response)
	{
		super.onError(response);
		// optString does not throw when "c" is missing, so the failure is still marked in that
		// case.
		String resultCode = response.optString("c");
		if (ResultCode.LocationsCountExceeded.name().equals(resultCode))
		{
			Toast.makeText(App.getContext(), R.string.exceed_max_locations_msg, Toast.LENGTH_SHORT).show();
		}
		gallery.markUploadFailed(bookmark);
	}

	final BookmarkGallery gallery;
	private MapPlaceInfo bookmark;
}
