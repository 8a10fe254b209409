/*
 * Error listener for a reply load tied to one picture id. On a transport error or an error JSON,
 * after the base CommonErrorListener handling, it sets that picture's entry in replyLoadStates to
 * Idle and sets the comment list footer to Idle.
 */
package com.caltano.fragment.detail;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.footer.LoadState;

import org.json.JSONObject;

final class PendingIdleCallback
  extends CommonErrorListener
{
  final SeriesFragment fragment;
  private int position = 0;
  private String key = null;

  public PendingIdleCallback(SeriesFragment fragment, String pictureId, int pageNumber)
  {
    this.fragment = fragment;
    this.key = pictureId;
    this.position = pageNumber;
  }

  @Override
  public final void onErrorResponse(VolleyError error)
  {
    super.onErrorResponse(error);
    // Only this picture's entry is replaced; entries for other keys keep their state.
    this.fragment.replyLoadStates.put(this.key, LoadState.Idle);
    this.fragment.commentListView.setFooterState(LoadState.Idle);
  }

  @Override
  public final void onError(JSONObject errorJson)
  {
    super.onError(errorJson);
    this.fragment.replyLoadStates.put(this.key, LoadState.Idle);
    this.fragment.commentListView.setFooterState(LoadState.Idle);
  }
}
