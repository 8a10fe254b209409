/*
 * Base for the app's activities: it sets up swipe-back from the left edge but leaves it switched
 * off, queues Volley requests through RequestHelper and cancels them in onStop, and supplies a
 * listener that shows request errors as a toast.
 */
package com.caltano.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import com.caltano.business.image.RequestHelper;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BaseActivity extends SwipeBackActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    // Edge tracking is configured above, but swiping back stays off until a subclass calls
    // setSwipeBackEnable(true).
    setSwipeBackEnable(false);
  }

  @Override
  protected void onStop() {
    super.onStop();
    RequestHelper.cancelRequests(this);
  }

  protected void executeRequest(com.android.volley.Request<?> request) {
    RequestHelper.addToQueue(request, this);
  }

  @Override
  public boolean onSearchRequested() {
    return super.onSearchRequested();
  }

  protected com.android.volley.Response.ErrorListener errorListener() {
    return new ErrorToastListener(this);
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    if (Build.VERSION.SDK_INT < 17) {
      if (item.getTitleCondensed() != null)
        item.setTitleCondensed(item.getTitleCondensed().toString());
    }
    return super.onMenuItemSelected(featureId, item);
  }
}
