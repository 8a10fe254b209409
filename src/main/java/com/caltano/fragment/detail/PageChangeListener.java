/*
 * When the horizontal pager asks for more, loads further related pictures using the picture
 * fragment's view mode as read at call time.
 */
package com.caltano.fragment.detail;

import com.caltano.view.widget.page.HorizontalLoadMoreListener;

final class PageChangeListener implements HorizontalLoadMoreListener
{
    final PictureFragment fragment;

    PageChangeListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onLoadMore()
    {
        fragment.loadRelatedPictures(fragment.viewMode);
    }
}
