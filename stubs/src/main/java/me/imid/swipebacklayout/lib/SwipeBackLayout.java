/*
 * Stand-in for SwipeBackLayout 1.0.0's me.imid.swipebacklayout.lib.SwipeBackLayout (library not served).
 * The app switches the swipe gesture off in BaseActivity.onCreate, so this layout only keeps the settings
 * BaseActivity makes (edge and gesture flag) and never drags the activity.
 */
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    /** Swipe from the left edge. */
    public static final int EDGE_LEFT = 1;

    private int mEdgeFlag = EDGE_LEFT;

    private boolean mEnable = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    /** Chooses the edges (EDGE_LEFT, ...) a swipe may start from. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlag = edgeFlags;
    }

    /** Turns the swipe-back gesture on or off. */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }
}
