/*
 * Called by PageStickyListHeadersListView once scrolling stops with its footer row shown.
 */
package com.caltano.view.widget.page;

public interface StickyLoadMoreListener
{
    public void onLoadMore();
}
