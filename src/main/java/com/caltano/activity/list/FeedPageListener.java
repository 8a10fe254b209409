package com.caltano.activity.list;

import com.caltano.view.widget.page.LoadMoreListener;

/**
 * Listens when card list need more data.
 */
final class FeedPageListener implements LoadMoreListener {

  /**
   * Keep a reference to parent.
   */
  private final FeedListActivity activity;

  FeedPageListener(FeedListActivity act) {
    activity = act;
  }

  @Override
  public void onLoadMore() {
    // Every load-more request goes to the activity's reload; this class keeps no paging state.
    activity.reload();
  }

}
