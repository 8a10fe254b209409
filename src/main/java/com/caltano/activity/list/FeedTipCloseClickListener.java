package com.caltano.activity.list;

import android.view.View;

import com.caltano.AppSettings;

/**
 * Listen for closing the tip. 
 */
final class FeedTipCloseClickListener implements View.OnClickListener {

  /** Reference to the parent activity. */
  private final FeedListActivity activity;
  
  FeedTipCloseClickListener(FeedListActivity act) {
    activity = act;
  }
  
  @Override
  public void onClick(View v) {
    // The dismissal is saved in settings first, then the overlay is hidden for the current screen.
    AppSettings.getInstance().dismissGuideDragview();
    activity.progressOverlay.setVisibility(View.GONE);
  }

}
