/*
 * Sets the list footer to Idle; it touches a view, so the response callbacks post it with
 * runOnUiThread.
 */
package com.caltano.fragment;

import com.caltano.view.widget.footer.LoadState;

final class ListIdleRunnable implements Runnable {
  ListIdleRunnable(BaseCardListFragment fragment) {
    this.fragment = fragment;
  }

  final BaseCardListFragment fragment;

  @Override
  public final void run() {
    this.fragment.mCardListView
        .setFooterState(LoadState.Idle);
  }
}
