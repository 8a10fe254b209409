/*
 * List that appends a LoadingFooter row and asks its ListLoadMoreListener for the next page once
 * scrolling stops with that row shown. The footer's state gates the request: it is set to Loading
 * before the call, and only setFooterState can set it back to Idle or to TheEnd. The list forwards
 * scroll events to the listener given to setOnScrollListener.
 */
package com.caltano.view.widget.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.caltano.view.widget.footer.LoadState;
import com.caltano.view.widget.footer.LoadingFooter;

public class PageListView extends ListView implements AbsListView.OnScrollListener
{
    private LoadingFooter footer;
    private int visibleLastIndex = 0; // 最后的可视项索引
    private OnScrollListener scrollListener;
    private ListLoadMoreListener loadMoreListener;

    public PageListView(Context context)
    {
        super(context);
        initFooter();
    }

    public PageListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initFooter();
    }

    public PageListView(Context context, AttributeSet attrs, int defStyle)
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
        super.setOnScrollListener(this);
    }

    public final void setFooterState(LoadState p)
    {
        footer.setState(p);
    }

    public final void setOnLoadMoreListener(
            ListLoadMoreListener onLoadMoreListener)
    {
        this.loadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        // Example: a first position of 8 with 6 visible gives 13.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
        // With a footer view, getAdapter returns the wrapping adapter, so the count includes the
        // footer and lastIndex is the footer's position.
        int lastIndex = getAdapter().getCount() - 1;

        // 满足3个条件才触发onLoadMore:
        // (1) 屏幕停止滚动; (2) 最后一项可见; (3) footer不在加载中且未到结尾
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex
                && footer.getState() != LoadState.Loading
                && footer.getState() != LoadState.TheEnd)
        {
            // Set before the callback, so repeated idle events do not request the same page twice.
            footer.setState(LoadState.Loading);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l)
    {
        // The list remains registered with the parent; this only sets where calls are forwarded.
        scrollListener = l;
    }
}
