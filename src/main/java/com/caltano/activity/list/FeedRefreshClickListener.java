package com.caltano.activity.list;

import android.view.View;

/**
 * Starts a manual refresh unless one is already running.
 */
final class FeedRefreshClickListener implements View.OnClickListener {
  /** Reference to the parent activity. */
  private final FeedListActivity activity;
  
  FeedRefreshClickListener(FeedListActivity act) {
    activity = act;
  }
  
  @Override
  public void onClick(View v) {
    // A click while a refresh is running is ignored, so a second load cannot start over the first.
    boolean isRefreshing = activity.pullToRefreshLayout.isRefreshing();
    if (!isRefreshing) {
      activity.pullToRefreshLayout.setRefreshing(true);
      activity.resetAndLoad();
    }
  }
}
