/*
 * Click handler that hides the EventFragment guide view; it keeps the fragment it was built with.
 */
package com.caltano.fragment;

import android.view.View;

final class EventGuideDismissListener implements View.OnClickListener {
  EventGuideDismissListener(EventFragment fragment) {
    this.fragment = fragment;
  }

  final EventFragment fragment;

  @Override
  public final void onClick(View view) {
    this.fragment.hideGuideView();
  }
}
