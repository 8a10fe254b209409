/*
 * Hides the tip area, turns off the location-obscure switch that onCreate checks before showing
 * the tip, and commits the settings so the change is saved.
 */
package com.caltano.activity.list;

import android.view.View;

import com.caltano.AppSettings;

final class UnpostTipClickListener implements View.OnClickListener {

  /**
   * Keep a reference to parent. 
   */
  private final UnpostPictureListActivity activity;
  
  private final AppSettings settings;
  
  UnpostTipClickListener(UnpostPictureListActivity act, AppSettings st) {
    activity = act;
    settings = st;
  }
  
  @Override
  public void onClick(View v) {
    activity.tipView.setVisibility(View.GONE);
    settings.disableSwitchLocationObscure();
    settings.commitChanges();
  }

}
