/*
 * Sticky-header list that appends a LoadingFooter row and asks its StickyLoadMoreListener for the
 * next page when scrolling stops at the footer. On each stop it calls, in order, the forwarded
 * scroll listener, then the header listener if the list rests at position 0, then the load-more
 * check. setOnScrollListener and setHost write the same field, and the load-more and header
 * listeners each have two setters, so the last call wins. After loading, the owner sets the footer
 * to Idle for more pages or to TheEnd to stop.
 */
package com.caltano.view.widget.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.caltano.util.LogUtils;
import com.caltano.view.widget.footer.LoadState;
import com.caltano.view.widget.footer.LoadingFooter;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PageStickyListHeadersListView extends StickyListHeadersListView implements AbsListView.OnScrollListener
{
    private LoadingFooter footer;
    private int visibleLastIndex = 0; // 最后的可视项索引
    /**
     * Kept only for the debug log in onScrollStateChanged.
     */
    private int visibleItemCount;
    private AbsListView.OnScrollListener scrollListener;
    private StickyLoadMoreListener loadMoreListener;
    private OnHeaderScrollListener headerScrollListener;

    public PageStickyListHeadersListView(Context context)
    {
        super(context);
        initFooter();
    }

    public PageStickyListHeadersListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initFooter();
    }

    public PageStickyListHeadersListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initFooter();
    }

    private void initFooter()
    {
        footer = new LoadingFooter(getContext());

        // 添加行尾的footer
        addFooterView(footer.getView());

        // 设置滚动监听器
        super.setOnScrollListener((AbsListView.OnScrollListener) this);
    }

    @Override
    public final void setOnScrollListener(AbsListView.OnScrollListener l)
    {
        // Shares its field with setHost; the later of the two calls decides who gets scroll
        // events.
        scrollListener = l;
    }

    public final void setFooterState(LoadState p)
    {
        footer.setState(p);
    }

    public final void setOnLoadMoreListener(
            StickyLoadMoreListener onLoadMoreListener)
    {
        this.loadMoreListener = onLoadMoreListener;
    }

    public final void setLoadState(LoadState p)
    {
        footer.setState(p);
    }

    /** Same as setOnLoadMoreListener. */
    public final void setOnPageSelectListener(StickyLoadMoreListener onLoadMoreListener)
    {
        this.loadMoreListener = onLoadMoreListener;
    }

    /** Same as setOnLoadMoreListener. */
    public final void setPageListener(StickyLoadMoreListener onLoadMoreListener)
    {
        this.loadMoreListener = onLoadMoreListener;
    }

    /**
     * The fragment that shows this list gets its scroll events (the detail fragments move their
     * draggable view with the list), as with setOnScrollListener.
     */
    public final void setHost(AbsListView.OnScrollListener host)
    {
        scrollListener = host;
    }

    public final void setOnHeaderScrollListener(OnHeaderScrollListener listener)
    {
        headerScrollListener = listener;
    }

    /** Same as setOnHeaderScrollListener. */
    public final void setScrollStateListener(OnHeaderScrollListener listener)
    {
        headerScrollListener = listener;
    }

    /** Scrolls smoothly until the row at position (header rows counted) is at the top. */
    public final void scrollToPosition(int position)
    {
        smoothScrollToPosition(position);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        this.visibleItemCount = visibleItemCount;
        // Example: a first position of 15 with 6 visible gives 20.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
        // Stopping with the first row (the header view) on screen lets the listener put the
        // header back in place.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && headerScrollListener != null && getFirstVisiblePosition() == 0)
            headerScrollListener.onHeaderScrolled();
        int headers = getHeaderViewsCount();
        int footers = getFooterViewsCount();
        // Header and footer rows are added to the adapter count so that lastIndex matches the
        // footer row's position: 1 header, 20 items and 1 footer give 21.
        int lastIndex = headers + getAdapter().getCount() + footers - 1;

        // Debug output of the values the check below compares.
        LogUtils.logDebug("PageHListView", "visibleItemCount : " + visibleItemCount
                + " visibleLastIndex : " + visibleLastIndex + " lastIndex : " + lastIndex
                + " mLoadingFooter.getState() : " + footer.getState());
        // 满足3个条件才触发onLoadMore:
        // (1) 屏幕停止滚动; (2) 最后一项可见; (3) footer不在加载中且未到结尾
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex
                && footer.getState() != LoadState.Loading
                && footer.getState() != LoadState.TheEnd)
        {
            // Set before the callback, so further idle events stop here until the owner changes
            // the state.
            footer.setState(LoadState.Loading);
            // Needs a listener already set through one of its two setters.
            loadMoreListener.onLoadMore();
        }
    }
}
