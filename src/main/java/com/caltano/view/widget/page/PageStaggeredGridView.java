/*
 * Staggered grid that appends a LoadingFooter and asks its StaggeredLoadMoreListener for the next
 * page when scrolling stops with the last position visible. The footer's state gates requests:
 * Loading is set before the call, and the owner resets it through setLoadState or setFooterState.
 * setMode stores a sort mode and also uses that number as the column count. Scroll events go first
 * to the listener set with setOnScrollListener.
 */
package com.caltano.view.widget.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.etsy.android.grid.StaggeredGridView;
import com.caltano.view.widget.footer.LoadState;
import com.caltano.view.widget.footer.LoadingFooter;

public class PageStaggeredGridView extends StaggeredGridView implements AbsListView.OnScrollListener
{
    private LoadingFooter footer;
    private int visibleLastIndex = 0; // 最后的可视项索引
    private OnScrollListener scrollListener;
    private StaggeredLoadMoreListener loadMoreListener;
    /**
     * Only read back by getSortMode; the grid itself uses the same number as its column count.
     */
    private int sortMode;

    public PageStaggeredGridView(Context context)
    {
        super(context);
        initFooter();
    }

    public PageStaggeredGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initFooter();
    }

    public PageStaggeredGridView(Context context, AttributeSet attrs, int defStyle)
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

    public final void setOnLoadMoreListener(StaggeredLoadMoreListener onLoadMoreListener)
    {
        this.loadMoreListener = onLoadMoreListener;
    }

    public final boolean isLoading()
    {
        return (footer.getState() == LoadState.Loading);
    }

    public final void setLoadState(LoadState p)
    {
        footer.setState(p);
    }

    /**
     * The listing the grid shows, as set by its owner (TopicFragment2: 1 new, 2 hot), which is
     * also its column count: the new listing shows photos with details in one column, the hot
     * listing photos only in two.
     */
    public final void setMode(int mode)
    {
        sortMode = mode;
        setColumnCount(mode);
    }

    public final int getSortMode()
    {
        return sortMode;
    }

    /** Jumps back to the first row. */
    public final void resetPosition()
    {
        setSelection(0);
    }

    /** Lays the grid out again from its first row. */
    public final void reload()
    {
        resetToTop();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount)
    {
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        // Example: a first position of 4 with 7 visible gives 10.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
        // With a count of 10, lastIndex is 9, and the check fires only when onScroll last reported
        // 9 as the final visible position.
        int lastIndex = getAdapter().getCount() - 1;

        // 满足3个条件才触发onLoadMore:
        // (1) 屏幕停止滚动; (2) 最后一项可见; (3) footer不在加载中且未到结尾
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex
                && footer.getState() != LoadState.Loading
                && footer.getState() != LoadState.TheEnd)
        {
            // Set before the callback, so a second idle event cannot request the same page again.
            footer.setState(LoadState.Loading);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l)
    {
        // Only the forwarded listener changes; the grid stays the parent's listener, so paging
        // still runs.
        scrollListener = l;
    }
}
