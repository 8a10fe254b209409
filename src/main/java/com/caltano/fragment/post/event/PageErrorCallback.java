package com.caltano.fragment.post.event;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

/**
 * Error listener for one page request. page decides which loading indicator BusyRunnable resets.
 */
public final class PageErrorCallback extends CommonErrorListener {
	final PictureListFragment fragment;
	int page;
	private Boolean finished;

	public PageErrorCallback(final PictureListFragment fragment,
			final int handlePage) {
		super();
		this.page = 0;
		this.finished = false;
		this.fragment = fragment;
		this.page = handlePage;
	}

	// Resets the loading state on the UI thread only once per request.
	private void finishRequest() {
		// finished makes the reset run at most once per request, whether through onErrorResponse
		// or onError.
		if (!this.finished) {
			this.finished = true;
			// Nothing is posted once the fragment is detached from its activity.
			if (this.fragment.getActivity() != null) {
				this.fragment.getActivity().runOnUiThread(
						new BusyRunnable(this));
			}
		}
	}

	@Override
	public final void onErrorResponse(final VolleyError error) {
		super.onErrorResponse(error);
		this.finishRequest();
	}

	@Override
	public final void onError(final JSONObject resonse) {
		super.onError(resonse);
		this.finishRequest();
	}
}
