package com.caltano.activity.list;

import android.view.View;
import android.view.ViewTreeObserver;

/*
 * Listens to layout change. If window rect decreases,
 * set take picture button to GONE. */
final class UnpostLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  /**
   * Keep a reference to parent activity. */
  private final UnpostPictureListActivity activity;
  
  private final View rootView;
  
  UnpostLayoutListener(UnpostPictureListActivity act, View rv) {
    activity = act;
    rootView = rv;
  }
  
  @Override
  public void onGlobalLayout() {
    // Layout passes that arrive before the fab is found are ignored.
    if (activity.fab != null) {
      // The action bar height is cached once it reads positive. A zero read before layout is
      // retried on the next pass.
      if (activity.actionBarHeight <= 0) {
        activity.actionBarHeight = activity.getActionBar().getHeight();
      }
      // This is the window height not covered by the root view. Anything over the action bar
      // height plus 100 px hides the fab, so with a 56 px bar, 157 px or more hides it.
      int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
      if (heightDiff > activity.actionBarHeight + 100) { // if more than 100 pixels, its probably a keyboard...
        activity.fab.setVisibility(View.GONE);
        activity.fab.setClickable(false);
      } else {
        activity.fab.setVisibility(View.VISIBLE);
        activity.fab.setClickable(true);
      }
    }
  }
}
