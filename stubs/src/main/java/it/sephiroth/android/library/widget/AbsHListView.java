/*
 * Stand-in for HListView 1.2.x's it.sephiroth.android.library.widget.AbsHListView (library not served):
 * a horizontal list. It makes one child view per adapter position (no recycling), lays them out side by
 * side from the left, scrolls them horizontally by drag, fling, setSelection and smoothScrollToPosition,
 * reports scrolling to an OnScrollListener, calls the item-click listener on a tap, and in
 * CHOICE_MODE_MULTIPLE_MODAL starts an action mode on a long press in which taps check and uncheck items.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.util.SparseArrayCompat;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Checkable;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import it.sephiroth.android.library.util.v11.MultiChoiceModeListener;

public abstract class AbsHListView extends AdapterView<ListAdapter> {

    public interface OnScrollListener {

        int SCROLL_STATE_IDLE = 0;

        int SCROLL_STATE_TOUCH_SCROLL = 1;

        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(AbsHListView view, int scrollState);

        void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /** Choice modes; the same values as android.widget.AbsListView's, which the callers pass. */
    public static final int CHOICE_MODE_NONE = 0;

    public static final int CHOICE_MODE_MULTIPLE_MODAL = 3;

    private static final int INVALID_POSITION = -1;

    /** The ActionMode of the modal multi-choice, while it is shown (null otherwise). */
    public Object mChoiceActionMode;

    private ListAdapter mAdapter;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillFromAdapter();
        }

        @Override
        public void onInvalidated() {
            fillFromAdapter();
        }
    };

    private int[] mViewTypes = new int[0];

    private int mContentWidth;

    private int mPendingPosition = INVALID_POSITION;

    private boolean mPendingSmooth;

    private int mChoiceMode = CHOICE_MODE_NONE;

    private SparseArrayCompat<Boolean> mCheckStates;

    private int mCheckedItemCount;

    private MultiChoiceModeListener mMultiChoiceModeListener;

    private OnScrollListener mOnScrollListener;

    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private final OverScroller mScroller;

    private VelocityTracker mVelocityTracker;

    private final int mTouchSlop;

    private final int mMinimumVelocity;

    private final int mMaximumVelocity;

    private float mDownX;

    private float mLastMotionX;

    private boolean mIsBeingDragged;

    private int mMotionPosition = INVALID_POSITION;

    private boolean mLongPressHandled;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(clampScroll(mScroller.getCurrX()), 0);
                postOnAnimation(this);
            } else {
                reportScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
            }
        }
    };

    private final Runnable mCheckForLongPress = new Runnable() {
        @Override
        public void run() {
            if (mMotionPosition != INVALID_POSITION && !mIsBeingDragged && mMotionPosition < getChildCount()) {
                mLongPressHandled = performLongPress(getChildAt(mMotionPosition), mMotionPosition,
                        mAdapter.getItemId(mMotionPosition));
            }
        }
    };

    public AbsHListView(Context context) {
        this(context, null);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /** Shows the adapter's views from the start, with no item checked. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        mViewTypes = new int[0];
        mPendingPosition = INVALID_POSITION;
        if (mCheckStates != null) {
            clearChoices();
        }
        stopScrolling();
        scrollTo(0, 0);
        fillFromAdapter();
    }

    /** Makes one child per adapter position, handing back the old child of that position when its type matches. */
    private void fillFromAdapter() {
        // Each adapter position gets its own child here, and no child is dropped when it scrolls
        // out of view, so child index i is adapter position i throughout this class
        // (pointToPosition, the long-press and click code, updateCheckedViews). The library keeps
        // children only for the visible positions, so there a child index is offset from the
        // adapter position by the first visible position.
        View[] oldChildren = new View[getChildCount()];
        for (int i = 0; i < oldChildren.length; i++) {
            oldChildren[i] = getChildAt(i);
        }
        removeAllViewsInLayout();

        int count = mAdapter == null ? 0 : mAdapter.getCount();
        int[] viewTypes = new int[count];
        for (int position = 0; position < count; position++) {
            int viewType = mAdapter.getItemViewType(position);
            View convertView = viewType >= 0 && position < oldChildren.length && position < mViewTypes.length
                    && mViewTypes[position] == viewType ? oldChildren[position] : null;
            View child = mAdapter.getView(position, convertView, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            addViewInLayout(child, -1, params, true);
            viewTypes[position] = viewType;
        }
        mViewTypes = viewTypes;

        updateCheckedViews();
        checkEmptyView();
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, heightSize - getPaddingTop() - getPaddingBottom());

        int contentWidth = 0;
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = child.getLayoutParams();
            int childWidthSpec;
            if (params.width >= 0) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
            } else if (params.width == LayoutParams.MATCH_PARENT && widthMode != MeasureSpec.UNSPECIFIED) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec(params, heightMode, innerHeight));
            contentWidth += child.getMeasuredWidth();
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }

        int width = contentWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = maxChildHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        // children that fill the height get the height this list ends up with
        int finalInnerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getLayoutParams().height == LayoutParams.MATCH_PARENT
                    && child.getMeasuredHeight() != finalInnerHeight) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(finalInnerHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    private static int childHeightSpec(LayoutParams params, int heightMode, int innerHeight) {
        if (params.height >= 0) {
            return MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (params.height == LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY) {
            return MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        mContentWidth = left - getPaddingLeft();

        if (mPendingPosition != INVALID_POSITION && getChildCount() > 0) {
            int position = mPendingPosition;
            mPendingPosition = INVALID_POSITION;
            if (mPendingSmooth) {
                startSmoothScroll(position);
            } else {
                scrollToPositionNow(position);
            }
        } else if (getScrollX() != clampScroll(getScrollX())) {
            scrollTo(clampScroll(getScrollX()), 0);
        }
        invokeOnItemScrollListener();
    }

    private int clampScroll(int scrollX) {
        int maxScroll = Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        return Math.max(0, Math.min(scrollX, maxScroll));
    }

    /** Lets parents such as a ViewPager see that this list can still scroll sideways. */
    @Override
    protected int computeHorizontalScrollRange() {
        return mContentWidth + getPaddingLeft() + getPaddingRight();
    }

    /** Before the first layout the position is kept and applied by onLayout. */
    private boolean deferUntilLayout(int position, boolean smooth) {
        if (getWidth() == 0 || isLayoutRequested()) {
            mPendingPosition = position;
            mPendingSmooth = smooth;
            return true;
        }
        return false;
    }

    /** Scrolls at once so that the item at {@code position} starts at the left edge (as far as the content allows). */
    @Override
    public void setSelection(int position) {
        if (getChildCount() != 0 && !deferUntilLayout(position, false)) {
            scrollToPositionNow(position);
        }
    }

    private void scrollToPositionNow(int position) {
        View child = getChildAt(Math.max(0, Math.min(position, getChildCount() - 1)));
        stopScrolling();
        scrollTo(clampScroll(child.getLeft() - getPaddingLeft()), 0);
    }

    /** Scrolls smoothly, by the shortest way, until the item at {@code position} is fully shown. */
    public void smoothScrollToPosition(int position) {
        if (getChildCount() != 0 && !deferUntilLayout(position, true)) {
            startSmoothScroll(position);
        }
    }

    private void startSmoothScroll(int position) {
        View child = getChildAt(Math.max(0, Math.min(position, getChildCount() - 1)));
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int target = getScrollX();
        if (child.getLeft() - getPaddingLeft() < getScrollX()) {
            target = child.getLeft() - getPaddingLeft();
        } else if (child.getRight() - getPaddingLeft() > getScrollX() + innerWidth) {
            target = child.getRight() - getPaddingLeft() - innerWidth;
        }
        target = clampScroll(target);
        if (target == getScrollX()) {
            return;
        }
        stopScrolling();
        mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
        reportScrollStateChange(OnScrollListener.SCROLL_STATE_FLING);
        postOnAnimation(mScrollRunnable);
    }

    private void stopScrolling() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        removeCallbacks(mScrollRunnable);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
        invokeOnItemScrollListener();
    }

    private void reportScrollStateChange(int newState) {
        if (newState != mScrollState) {
            mScrollState = newState;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, newState);
            }
        }
    }

    /** Tells the scroll listener which positions are (partly) visible. */
    private void invokeOnItemScrollListener() {
        if (mOnScrollListener == null) {
            return;
        }
        int firstVisible = INVALID_POSITION;
        int visibleCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getRight() > getScrollX()
                    && child.getLeft() < getScrollX() + getWidth()) {
                if (firstVisible == INVALID_POSITION) {
                    firstVisible = i;
                }
                visibleCount++;
            }
        }
        mOnScrollListener.onScroll(this, Math.max(0, firstVisible), visibleCount,
                mAdapter == null ? 0 : mAdapter.getCount());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        invokeOnItemScrollListener();
    }

    /** The enabled position under x (view coordinates), or INVALID_POSITION. */
    private int pointToPosition(float x) {
        float contentX = x + getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && contentX >= child.getLeft() && contentX < child.getRight()) {
                return mAdapter != null && i < mAdapter.getCount() && mAdapter.isEnabled(i) ? i : INVALID_POSITION;
            }
        }
        return INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastMotionX = ev.getX();
                mMotionPosition = INVALID_POSITION;
                trackVelocity(ev);
                if (!mScroller.isFinished()) {
                    // a touch during a fling stops it and takes over the scrolling
                    stopScrolling();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mLastMotionX = ev.getX();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastMotionX = ev.getX();
                mLongPressHandled = false;
                if (!mScroller.isFinished()) {
                    stopScrolling();
                    startDrag();
                }
                mMotionPosition = mIsBeingDragged ? INVALID_POSITION : pointToPosition(ev.getX());
                if (mMotionPosition != INVALID_POSITION) {
                    postDelayed(mCheckForLongPress, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag();
                }
                if (mIsBeingDragged) {
                    scrollTo(clampScroll(getScrollX() + (int) (mLastMotionX - ev.getX())), 0);
                }
                mLastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(velocity) > mMinimumVelocity) {
                        mScroller.fling(getScrollX(), 0, -velocity, 0, 0, clampScroll(Integer.MAX_VALUE), 0, 0);
                        reportScrollStateChange(OnScrollListener.SCROLL_STATE_FLING);
                        postOnAnimation(mScrollRunnable);
                    } else {
                        reportScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
                    }
                } else if (mMotionPosition != INVALID_POSITION && !mLongPressHandled
                        && mMotionPosition < getChildCount()) {
                    performItemClick(getChildAt(mMotionPosition), mMotionPosition, mAdapter.getItemId(mMotionPosition));
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    reportScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
                }
                endTouch();
                break;
        }
        return true;
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void startDrag() {
        mIsBeingDragged = true;
        removeCallbacks(mCheckForLongPress);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        reportScrollStateChange(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    private void endTouch() {
        mIsBeingDragged = false;
        mMotionPosition = INVALID_POSITION;
        removeCallbacks(mCheckForLongPress);
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** In modal multi-choice mode a tap while the action mode is shown checks or unchecks the item. */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (mChoiceMode == CHOICE_MODE_MULTIPLE_MODAL && mChoiceActionMode != null) {
            setItemChecked(position, !mCheckStates.get(position, false));
            return true;
        }
        return super.performItemClick(view, position, id);
    }

    /** In modal multi-choice mode a long press starts the action mode with the pressed item checked. */
    private boolean performLongPress(View child, int position, long id) {
        // Outside modal multi-choice mode a long press does nothing in this stub. The library's
        // version passes it to an item long-click listener instead, and this stub's AdapterView
        // has no such listener.
        if (mChoiceMode != CHOICE_MODE_MULTIPLE_MODAL) {
            return false;
        }
        if (mChoiceActionMode == null && (mChoiceActionMode = startActionMode(new ModalCallback())) != null) {
            setItemChecked(position, true);
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        return true;
    }

    public void setChoiceMode(int choiceMode) {
        mChoiceMode = choiceMode;
        if (mChoiceActionMode != null) {
            ((ActionMode) mChoiceActionMode).finish();
            mChoiceActionMode = null;
        }
        if (mChoiceMode != CHOICE_MODE_NONE) {
            if (mCheckStates == null) {
                mCheckStates = new SparseArrayCompat<Boolean>();
            }
            clearChoices();
        }
    }

    public void setMultiChoiceModeListener(MultiChoiceModeListener listener) {
        mMultiChoiceModeListener = listener;
    }

    public int getCheckedItemCount() {
        return mCheckedItemCount;
    }

    /** The checked positions (value true), or null while the choice mode is none. */
    public SparseArrayCompat<Boolean> getCheckedItemPositions() {
        return mChoiceMode != CHOICE_MODE_NONE ? mCheckStates : null;
    }

    /**
     * This method is private in this stub, whereas the library's setItemChecked is public. The
     * library also starts the modal action mode when an item is checked while none is shown. This
     * version never does, so only performLongPress starts the mode here.
     */
    private void setItemChecked(int position, boolean checked) {
        if (checked != mCheckStates.get(position, false)) {
            mCheckedItemCount += checked ? 1 : -1;
        }
        if (checked) {
            mCheckStates.put(position, true);
        } else {
            mCheckStates.delete(position);
        }
        updateCheckedViews();
        if (mChoiceActionMode != null) {
            ActionMode mode = (ActionMode) mChoiceActionMode;
            mMultiChoiceModeListener.onItemCheckedStateChanged(mode, position, mAdapter.getItemId(position), checked);
            // with nothing checked the action mode has no more use
            if (mCheckedItemCount == 0) {
                mode.finish();
            }
        }
    }

    /**
     * This method is private in this stub, whereas the library's clearChoices is public.
     */
    private void clearChoices() {
        mCheckStates.clear();
        mCheckedItemCount = 0;
    }

    private void updateCheckedViews() {
        if (mChoiceMode == CHOICE_MODE_NONE) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean checked = mCheckStates.get(i, false);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else {
                child.setActivated(checked);
            }
        }
    }

    /** Passes the action mode's calls to the MultiChoiceModeListener and ends the choice when the mode ends. */
    private final class ModalCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return mMultiChoiceModeListener.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return mMultiChoiceModeListener.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return mMultiChoiceModeListener.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mMultiChoiceModeListener.onDestroyActionMode(mode);
            mChoiceActionMode = null;
            clearChoices();
            updateCheckedViews();
        }
    }
}
