/*
 * Load-more hook for EventFragment: asks for page mPage, which the response callbacks advance only
 * after rows arrive.
 */
package com.caltano.fragment;

import com.caltano.view.widget.page.LoadMoreListener;

final class EventLoadMoreListener implements LoadMoreListener {
  EventLoadMoreListener(EventFragment fragment) {
    this.fragment = fragment;
  }

  final EventFragment fragment;

  @Override
  public final void onLoadMore() {
    this.fragment.loadNext();
  }

}
