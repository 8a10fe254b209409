/*
 * When the page header reports a scroll, snaps the picture fragment's sticky list back to position
 * zero unless it is already at the top.
 */
package com.caltano.fragment.detail;

final class HeaderScrollListener implements com.caltano.view.widget.page.OnHeaderScrollListener
{
    final PictureFragment fragment;

    HeaderScrollListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onHeaderScrolled()
    {
        if(!fragment.isAtTop())
            fragment.stickyListView.scrollToPosition(0);
    }
}
