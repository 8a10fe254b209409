package com.caltano.fragment.detail;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.footer.LoadState;

import org.json.JSONObject;

/**
 * Ends a series comment page load. On success and on error alike, commentLoadState and the
 * series list (seriesListView) footer both return to Idle.
 */
final class ListIdleCallback
  extends CommonErrorListener
{
  final SeriesFragment fragment;
  private int page = 0;

  public ListIdleCallback(SeriesFragment fragment, int pageNumber)
  {
    this.fragment = fragment;
    this.page = pageNumber;
  }

  @Override
  public final void onErrorResponse(VolleyError error)
  {
    super.onErrorResponse(error);
    this.fragment.commentLoadState = LoadState.Idle;
    this.fragment.seriesListView.setFooterState(LoadState.Idle);
  }

  @Override
  public final void onError(JSONObject errorJson)
  {
    super.onError(errorJson);
    this.fragment.commentLoadState = LoadState.Idle;
    this.fragment.seriesListView.setFooterState(LoadState.Idle);
  }
}
