/*
 * Called by PageStaggeredGridView once scrolling stops with its last position shown.
 */
package com.caltano.view.widget.page;

public interface StaggeredLoadMoreListener
{
    public void onLoadMore();
}
