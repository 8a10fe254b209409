/*
 * Called by PageCardListView once scrolling stops with its last row shown.
 */
package com.caltano.view.widget.page;

public interface LoadMoreListener
{
    public void onLoadMore();
}
