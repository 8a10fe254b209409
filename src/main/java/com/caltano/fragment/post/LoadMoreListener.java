/*
 * Bridges the paged list's load-more callback to PostSeriesFragment.loadNextPage, which requests
 * the page at the current pageIndex.
 */
package com.caltano.fragment.post;

final class LoadMoreListener implements com.caltano.view.widget.page.LoadMoreListener {

    final PostSeriesFragment owner;

    LoadMoreListener(PostSeriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.loadNextPage();
    }
}
