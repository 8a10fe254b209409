package com.caltano.activity.list;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.footer.LoadState;

import org.json.JSONObject;

/**
 * Ends the loading state of the feed list when a request finishes.
 */
public final class FeedRequestCallback extends CommonErrorListener {
  
  /** Keep a reference to parent. */
  private final FeedListActivity activity;
  
  /** Current page index. */
  private int page = 0;

  /**
   * pageIndex 1 means the first load, and above 1 means load-more. At 0 or below, neither callback
   * changes any loading state.
   */
  public FeedRequestCallback(FeedListActivity act, int pageIndex) {
    super();
    activity = act;
    page = pageIndex;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    super.onErrorResponse(error);
    // Error and success end loading the same way: the first page stops pull-to-refresh, and later
    // pages return the footer to Idle.
    if (page == 1) { // first load
      activity.pullToRefreshLayout.setRefreshComplete();
    } else if (page > 1) {
      activity.cardListView.setLoadState(LoadState.Idle); 
    }
  }
  
  @Override
  public final void onError(JSONObject response) {
    super.onError(response);
    if (page == 1) { // first load
      activity.pullToRefreshLayout.setRefreshComplete();
    } else if (page > 1) { 
      activity.cardListView.setLoadState(LoadState.Idle);
    }
  }
  
  
}
