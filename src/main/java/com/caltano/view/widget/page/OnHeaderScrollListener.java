package com.caltano.view.widget.page;

/**
 * Called by PageStickyListHeadersListView when scrolling stops with its first row (the header
 * view) on screen, so the host can bring the header fully back into place.
 */
public interface OnHeaderScrollListener
{
    void onHeaderScrolled();
}
