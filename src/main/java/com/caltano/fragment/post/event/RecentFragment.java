/*
 * Fills the recent tab from the local posted-photo table and fetches its pages from the server.
 * loadCached opens the adapter's cursor. loadPage sends a request whose callbacks carry the page
 * number, so replies can be matched to the fragment's page.
 */
package com.caltano.fragment.post.event;

import android.database.Cursor;

import com.caltano.App;
import com.caltano.util.CacheKeyUtils;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoPostedSelection;
import com.caltano.business.dao.table.PhotoPostedTable;
import com.caltano.business.dao.table.PhotoPostedValues;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public final class RecentFragment extends PictureListFragment {
	@Override
	protected final void loadCached(final boolean isRecreate) {
		RecentCountHolder countState = null;

		final TableDao table = new TableDao(App.getContext(),
				new PhotoPostedTable());
		if (!isRecreate) {
			final PhotoPostedValues values = new PhotoPostedValues();
			values.setSelected(0);
			table.update(values,
					PhotoPostedSelection.bySelectedOrder(" DESC"));

			countState = new RecentCountHolder();
			countState.count = 0;
		}

		// The adapter owns this cursor and closes it through changeCursor(null) in onDestroy or
		// before the next loadCached.
		final Cursor cursor = table.query(PhotoPostedSelection
				.byAccessKey());
		this.adapter = new RecentCursorAdapter(this.getActivity(), cursor,
				this.postHost);
		this.adapter.setSelectionListener(new RecentSelectionListener(this));

		if (countState != null)
			EventBus.getDefault().post(countState);
	}

	/**
	 * Sends one GET for the given page. Both the success callback and the error callback are built
	 * with this fragment and the page.
	 */
	@Override
	public final void loadPage(final int page) {
		final ApiEventHandler api = new IPhotoApiClient();

		final ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(
				App.getContext());
		request.setApiPath("/P?d=9");
		request.setRequestId(0);
		request.setSuccessListener(new PicturePostedFragment(this,
				page));
		request.setErrorListener(new PageErrorCallback(this, page));

		final Map<String, String> headers = new HashMap<String, String>();
		headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
		request.setHeaders(headers);

		api.getWithoutBody(request);
	}
}
