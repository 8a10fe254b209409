package com.caltano.fragment.post.event;

import com.a.a.ac;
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
		// finished makes the reset run at most once per request, whether through onError or
		// onSuccess.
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
	public final void onError(final ac error) {
		super.onError(error);
		this.finishRequest();
	}

	@Override
	public final void onSuccess(final JSONObject resonse) {
		super.onSuccess(resonse);
		this.finishRequest();
	}
}
