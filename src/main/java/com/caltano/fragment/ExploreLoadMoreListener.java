/*
 * Load-more hook for ExploreFragment: asks it to load its current page mPage.
 */
package com.caltano.fragment;

import com.caltano.view.widget.page.LoadMoreListener;

final class ExploreLoadMoreListener implements LoadMoreListener {
  ExploreLoadMoreListener(ExploreFragment fragment) {
    this.fragment = fragment;
  }

  final ExploreFragment fragment;

  @Override
  public final void onLoadMore() {
    this.fragment.loadNext();
  }

}
