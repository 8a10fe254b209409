/*
 * Decides what a tap on the take-picture button or the empty list view does. Without a camera it
 * shows a short notice. If both GPS and network location are off it shows a different notice.
 * Otherwise it opens CameraActivity, marked as started from posting.
 */
package com.caltano.activity.list;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;
import com.caltano.activity.CameraActivity;
import com.caltano.util.LocationUtils;

/*
 * Take picture callback for photo list empty view and fab. */
final class UnpostCameraClickListener implements View.OnClickListener {
  
  /** Reference to parent activity. */
  private final UnpostPictureListActivity activity;
  
  private final boolean hasCamera;
  
  UnpostCameraClickListener(UnpostPictureListActivity act, boolean cam) {
    activity = act;
    hasCamera = cam;
  }
  
  @Override
  public void onClick(View v) {
    // hasCamera is fixed when the listener is built, so the camera check is not repeated on each
    // click.
    if (!hasCamera) {
      Toast.makeText(App.getContext(), R.string.tip_camera_unavailable, Toast.LENGTH_SHORT).show();
    } else if (!LocationUtils.isGpsProviderEnabled(App.getContext())
        && !LocationUtils.isNetworkProviderEnabled(App.getContext()))
    {
      Toast.makeText(App.getContext(), R.string.both_gps_and_network_disabled, Toast.LENGTH_SHORT)
          .show();
    } else {
      // Reached only with a camera and at least one location provider enabled; either provider
      // alone is enough.
      Intent cameraActIntent = new Intent(App.getContext(), CameraActivity.class);
      cameraActIntent.putExtra("INTENT_FROM_POST", true);
      activity.startActivity(cameraActIntent);
    }
  }
  
}
