/*
 * Stand-in for SwipeBackLayout 1.0.0's me.imid.swipebacklayout.lib.app.SwipeBackActivity (library not served):
 * a support FragmentActivity that owns a SwipeBackLayout. The app turns the gesture off, so no drag-to-close
 * is done; scrollToFinishActivity simply finishes the activity.
 */
package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivity extends FragmentActivity {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /** Closes the activity (the stand-in has no slide-out animation). */
    public void scrollToFinishActivity() {
        finish();
    }
}
