// Stand-in for ActionBar-PullToRefresh 0.9.x's PullToRefreshLayout
// (uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout; library not served): a FrameLayout that watches
// touches for a downward pull of one of its pullable children while that child is scrolled to its top, and then
// calls the listener's onRefreshStarted(view). It keeps the refreshing state; it draws no header.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {

    private final int mTouchSlop;
    private final Rect mTempRect = new Rect();

    private Options mOptions = Options.create().build();
    private View[] mPullableViews = new View[0];
    private OnRefreshListener mListener;
    private boolean mRefreshing;

    /** The pullable child the current gesture started on, at its top; null when the gesture cannot pull. */
    private View mPullView;
    private float mDownX;
    private float mDownY;
    private boolean mBeingDragged;
    private float mPullStartY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setup(Options options, View[] pullableViews, OnRefreshListener listener) {
        mOptions = options;
        mPullableViews = pullableViews;
        mListener = listener;
    }

    /** Sets the state only; the listener is called for pulls by the user, not for this. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (refreshing) {
            resetTouch();
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetTouch();
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // reached when no child took the touch
                startTracking(ev);
                return mPullView != null;
            case MotionEvent.ACTION_MOVE:
                if (mPullView == null) {
                    return false;
                }
                if (!mBeingDragged) {
                    checkDragStart(ev);
                }
                if (mBeingDragged) {
                    onPull(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean tracked = mPullView != null;
                resetTouch();
                return tracked;
            default:
                return mPullView != null;
        }
    }

    private void startTracking(MotionEvent ev) {
        resetTouch();
        if (mListener == null || mRefreshing || !isEnabled()) {
            return;
        }
        mDownX = ev.getX();
        mDownY = ev.getY();
        mPullView = pullableViewAt(mDownX, mDownY);
    }

    /** A pull starts once the finger has moved down past the touch slop, more down than sideways. */
    private void checkDragStart(MotionEvent ev) {
        if (mPullView == null || mBeingDragged) {
            return;
        }
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        if (dy > mTouchSlop && dy > Math.abs(dx)) {
            // the child may have scrolled during the slop
            if (mPullView.canScrollVertically(-1)) {
                mPullView = null;
                return;
            }
            mBeingDragged = true;
            mPullStartY = ev.getY();
        }
    }

    private void onPull(float y) {
        float distance = y - mPullStartY;
        if (distance < 0) {
            // pulled back above the start: begin measuring from here
            mPullStartY = y;
        } else if (distance > 0 && distance >= Math.round(getHeight() * mOptions.refreshScrollDistance)) {
            View view = mPullView;
            resetTouch();
            mRefreshing = true;
            mListener.onRefreshStarted(view);
        }
    }

    private void resetTouch() {
        mPullView = null;
        mBeingDragged = false;
    }

    /** The visible pullable child under (x, y) that is scrolled to its top, or null. */
    private View pullableViewAt(float x, float y) {
        for (View view : mPullableViews) {
            if (view == null || !view.isShown() || !isDescendant(view)) {
                continue;
            }
            view.getDrawingRect(mTempRect);
            offsetDescendantRectToMyCoords(view, mTempRect);
            if (mTempRect.contains((int) x, (int) y) && !view.canScrollVertically(-1)) {
                return view;
            }
        }
        return null;
    }

    private boolean isDescendant(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent == this) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }
}
