/*
 * Called by PageListView once scrolling stops with its footer row shown.
 */
package com.caltano.view.widget.page;

public interface ListLoadMoreListener
{
    public void onLoadMore();
}
