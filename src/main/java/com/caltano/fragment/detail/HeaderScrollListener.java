package com.caltano.fragment.detail;

final class HeaderScrollListener implements se.emilsjolander.stickylistheaders.m
{
    final PictureFragment fragment;

    HeaderScrollListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void a()
    {
        // Acts only when the fragment reports it is not at the top.
        if(!fragment.isAtTop())
            fragment.stickyListView.scrollToPosition(0);
    }
}
