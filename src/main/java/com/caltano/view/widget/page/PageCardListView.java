/*
 * Card list that asks for its next page when the user stops scrolling at its end. A LoadingFooter
 * row is appended as the last row and also holds the load state. onScroll records the last visible
 * position, and onScrollStateChanged compares it with the last row at rest, sets Loading and calls
 * the LoadMoreListener. The owner then calls setLoadState with Idle to allow another page, or with
 * TheEnd to stop.
 */
package com.caltano.view.widget.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.caltano.view.widget.footer.LoadState;
import com.caltano.view.widget.footer.LoadingFooter;

import it.gmariotti.cardslib.library.view.CardListView;

public class PageCardListView extends CardListView implements AbsListView.OnScrollListener
{
    private LoadingFooter footer;

    private int visibleLastIndex = 0; // 最后的可视项索引
    /**
     * While true, touches are swallowed and the end-of-list check is skipped.
     */
    private boolean locked = false;
    private OnScrollListener scrollListener;
    private LoadMoreListener loadMoreListener;

    public PageCardListView(Context context)
    {
        super(context);
        initFooter();
    }

    public PageCardListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initFooter();
    }

    public PageCardListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initFooter();
    }

    private void initFooter()
    {
        footer = new LoadingFooter(getContext());
        addFooterView(footer.getView());

        // 设置滚动监听器
        super.setOnScrollListener(this);
    }

    public final void setFooterState(LoadState p)
    {
        footer.setState(p);
    }

    public final void setLoadState(LoadState p)
    {
        footer.setState(p);
    }

    public final void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener)
    {
        this.loadMoreListener = onLoadMoreListener;
    }

    public final boolean isTheEnd()
    {
        return (footer.getState() == LoadState.TheEnd);
    }

    public final boolean isLoading()
    {
        return (footer.getState() == LoadState.Loading);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        return locked ? false : super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Example: a first position of 12 with 5 visible gives 16, the value compared with the
        // last row.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
        if (!locked)
        {
            // Once a footer view is added, getAdapter returns the wrapping adapter, so this count
            // includes the footer row and the end is the footer's position.
            final int lastIndex = getAdapter().getCount() - 1;
            // 满足3个条件才触发onLoadMore:
            // (1) 屏幕停止滚动; (2) 最后一项可见; (3) footer不在加载中且未到结尾
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex
                    && footer.getState() != LoadState.Loading
                    && footer.getState() != LoadState.TheEnd)
            {
                // Set before the callback, so later idle events cannot fire again until the owner
                // leaves the Loading state.
                footer.setState(LoadState.Loading);
                // A listener must already be set, since it is called without a check.
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l)
    {
        // The view stays registered with the parent as its own listener; the listener given here
        // only receives forwarded calls.
        scrollListener = l;
    }
}
