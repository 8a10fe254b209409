package com.caltano.fragment.detail;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.footer.LoadState;

import org.json.JSONObject;

/**
 * On success and on error alike, resets the picture strip (pictureListView) footer to Idle and
 * stops the fade animation, so both always change together.
 */
final class WidgetIdleCallback
  extends CommonErrorListener
{
  final SeriesFragment fragment;
  private int page = 0;

  public WidgetIdleCallback(SeriesFragment fragment, int pageNumber)
  {
    this.fragment = fragment;
    this.page = pageNumber;
  }

  @Override
  public final void onErrorResponse(VolleyError error)
  {
    super.onErrorResponse(error);
    this.fragment.pictureListView.setFooterState(LoadState.Idle);
    this.fragment.stopFadeAnimation();
  }

  @Override
  public final void onError(JSONObject errorJson)
  {
    super.onError(errorJson);
    this.fragment.pictureListView.setFooterState(LoadState.Idle);
    this.fragment.stopFadeAnimation();
  }
}
