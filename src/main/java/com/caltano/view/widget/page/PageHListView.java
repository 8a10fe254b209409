/*
 * Horizontal list that asks for the next page when the user stops scrolling with its last item on
 * screen. A LoadingFooter is created but never attached, so it only holds the load state. The idle
 * check sets it to Loading before calling the HorizontalLoadMoreListener, and the owner must set
 * it back to Idle, or to TheEnd to stop paging. The list also remembers the last requested
 * position and can tie an outside title's visibility to whether the adapter is empty.
 */
package com.caltano.view.widget.page;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.caltano.view.widget.footer.LoadState;
import com.caltano.view.widget.footer.LoadingFooter;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.HListView;

public class PageHListView extends HListView implements AbsHListView.OnScrollListener
{
    /**
     * Never added to the strip, so the adapter count has no footer row and the end is the last
     * item itself.
     */
    private LoadingFooter footer;
    private int visibleLastIndex = 0; // 最后的可视项索引
    private AbsHListView.OnScrollListener scrollListener;
    private HorizontalLoadMoreListener loadMoreListener;
    private int firstPage;
    private int selectedPosition = 0;
    private TextView headerView;

    public PageHListView(Context context)
    {
        super(context);
        initFooter();
    }

    public PageHListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initFooter();
    }

    public PageHListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initFooter();
    }

    private void initFooter()
    {
        footer = new LoadingFooter(getContext());

        // footer不加入列表
        footer.hide();

        // 设置滚动监听器
        super.setOnScrollListener((AbsHListView.OnScrollListener) this);
    }

    public final void setFooterState(LoadState p)
    {
        footer.setState(p);
    }

    public final void setOnLoadMoreListener(
            HorizontalLoadMoreListener onLoadMoreListener)
    {
        this.loadMoreListener = onLoadMoreListener;
    }

    public final void setLoadState(LoadState p)
    {
        footer.setState(p);
    }

    /** Same as setOnLoadMoreListener. */
    public final void setPageListener(HorizontalLoadMoreListener onLoadMoreListener)
    {
        this.loadMoreListener = onLoadMoreListener;
    }

    /** Same as setOnLoadMoreListener. */
    public final void setOnPageChangeListener(HorizontalLoadMoreListener onLoadMoreListener)
    {
        this.loadMoreListener = onLoadMoreListener;
    }

    /**
     * Position of the strip's first page. SeriesFragment passes 1, the position after its series
     * header view.
     */
    public final void setFirstPage(int position)
    {
        firstPage = position;
    }

    /** The position last passed to setSelection or scrollToPosition (0 before any). */
    public final int getSelectedPosition()
    {
        return selectedPosition;
    }

    @Override
    public void setSelection(int position)
    {
        selectedPosition = position;
        super.setSelection(position);
    }

    /** Scrolls smoothly to position and makes it the selected position. */
    public final void scrollToPosition(int position)
    {
        // Stored as requested, so getSelectedPosition may report it while the smooth scroll is
        // still running.
        selectedPosition = position;
        smoothScrollToPosition(position);
    }

    /**
     * A title shown outside the list: it is visible while the adapter has items and gone while it
     * is empty. Call after setAdapter.
     */
    public final void setHeaderView(TextView view)
    {
        headerView = view;
        // Needs an adapter already set; the observer refreshes visibility on every later data
        // change or invalidation.
        getAdapter().registerDataSetObserver(new DataSetObserver()
        {
            @Override
            public void onChanged()
            {
                updateHeaderView();
            }

            @Override
            public void onInvalidated()
            {
                updateHeaderView();
            }
        });
        // Applies the current state at once, since the observer only reacts to later changes.
        updateHeaderView();
    }

    private void updateHeaderView()
    {
        headerView.setVisibility(getAdapter().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onScrollStateChanged(AbsHListView lv, int scrollState)
    {
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(lv, scrollState);
        // Example: 20 items give 19; if the last onScroll saw positions 15 through 19,
        // visibleLastIndex is 19 and the check can fire.
        int lastIndex = getAdapter().getCount() - 1;

        // 满足3个条件才触发onLoadMore:
        // (1) 屏幕停止滚动; (2) 最后一项可见; (3) footer不在加载中且未到结尾
        if (scrollState == AbsHListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex
                && footer.getState() != LoadState.Loading
                && footer.getState() != LoadState.TheEnd)
        {
            // Set before the callback, so a further idle event cannot call the listener twice for
            // one page.
            footer.setState(LoadState.Loading);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public final void onScroll(AbsHListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount)
    {
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        // Example: a first position of 3 with 4 visible gives 6.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public final void setOnScrollListener(AbsHListView.OnScrollListener listener)
    {
        // Replaces only the forwarded listener; the strip stays the parent's own listener, so
        // paging keeps working.
        scrollListener = listener;
    }

    public final boolean isIdle()
    {
        return (footer.getState() == LoadState.Idle);
    }

    public final boolean isTheEnd()
    {
        return (footer.getState() == LoadState.TheEnd);
    }
}
