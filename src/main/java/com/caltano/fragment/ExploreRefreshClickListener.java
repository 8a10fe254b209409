/*
 * Refresh button for ExploreFragment: ignored while a refresh is running; otherwise reloads from
 * page 1 and then shows the pull-to-refresh indicator.
 */
package com.caltano.fragment;

import android.view.View;

final class ExploreRefreshClickListener implements View.OnClickListener {
  ExploreRefreshClickListener(ExploreFragment fragment) {
    this.fragment = fragment;
  }

  final ExploreFragment fragment;

  @Override
  public final void onClick(android.view.View v) {
    if (!this.fragment.mPullToRefresh.isRefreshing()) {
      this.fragment.loadFirst();
      this.fragment.mPullToRefresh.setRefreshing(true);
    }
  }
  
}
