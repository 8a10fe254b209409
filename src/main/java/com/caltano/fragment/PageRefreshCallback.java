package com.caltano.fragment;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

//
// Page listener that finishes the refresh state of a card list fragment
//
public final class PageRefreshCallback extends CommonErrorListener {

  /**
   * Page this request was for. ServerBusyRunnable reads it: 1 and values above 1 are handled
   * differently, other values are ignored.
   */
  final BaseCardListFragment fragment;

  int page = 0;
  /**
   * Guards against both the error and the response paths finishing the same request.
   */
  private boolean finished = false;

  public PageRefreshCallback(BaseCardListFragment fragment, int page) {
    this.fragment = fragment;
    this.page = page;
  }

  /**
   * The flag is set even when no activity is attached, so nothing is posted later for this
   * request.
   */
  private void finish() {
    // Finish only for once
    if (!finished) {
      finished = true;
      // Finish pull refresh and update footer on the UI thread
      if (fragment.getActivity() != null) {
        fragment.getActivity().runOnUiThread(new ServerBusyRunnable(this));
      }
    }
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    super.onErrorResponse(error);
    finish();
  }

  @Override
  public final void onError(JSONObject response) {
    super.onError(response);
    finish();
  }
}
