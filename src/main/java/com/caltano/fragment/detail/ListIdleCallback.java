package com.caltano.fragment.detail;

import com.a.a.ac;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.loadmore.LoadState;

import org.json.JSONObject;

/**
 * Ends a topic comment page load. On success and on error alike, commentLoadState and the
 * topicCommentListView footer both return to Idle.
 */
final class ListIdleCallback
  extends CommonErrorListener
{
  final BaseCardListFragment fragment;
  private int page = 0;

  public ListIdleCallback(BaseCardListFragment fragment, int paramInt)
  {
    this.fragment = fragment;
    this.page = paramInt;
  }

  @Override
  public final void onError(ac error)
  {
    super.onError(error);
    this.fragment.commentLoadState = LoadState.Idle;
    this.fragment.topicCommentListView.setFooterState(LoadState.Idle);
  }

  @Override
  public final void onSuccess(JSONObject paramJSONObject)
  {
    super.onSuccess(paramJSONObject);
    this.fragment.commentLoadState = LoadState.Idle;
    this.fragment.topicCommentListView.setFooterState(LoadState.Idle);
  }
}
