/*
 * Called by PageHListView once scrolling stops with its last item shown.
 */
package com.caltano.view.widget.page;

public interface HorizontalLoadMoreListener
{
    void onLoadMore();
}
