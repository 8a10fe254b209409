package com.caltano.fragment.detail;

import com.caltano.view.widget.page.StickyLoadMoreListener;

final class PageSelectListener implements StickyLoadMoreListener
{
    final PictureFragment fragment;

    PageSelectListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onLoadMore()
    {
        // Tab 0 loads with openMode and tab 1 with pageMode. Any other tab loads nothing.
        if(fragment.currentTab == 0)
            fragment.loadComments(fragment.openMode);
        else
        if(fragment.currentTab == 1)
            fragment.loadMixedComments(fragment.pageMode);
    }
}
