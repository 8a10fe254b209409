package com.caltano.fragment.detail;

import com.caltano.business.request.listener.EmptyResultListener;

/**
 * Reply to a series follow (removed false) or unfollow (removed true). The fragment already
 * changed the count, the button and the stored flag when it sent the request, so the reply needs
 * no further handling; WatchResultListener undoes the change on an error.
 */
final class WatchResponseHandler extends EmptyResultListener
{
    final SeriesFragment fragment;
    private boolean removed;

    public WatchResponseHandler(SeriesFragment seriesfragment, boolean flag)
    {
        fragment = seriesfragment;
        removed = flag;
    }
}
