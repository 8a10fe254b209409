package com.caltano.fragment.detail;

import com.caltano.business.request.listener.EmptyResultListener;

/**
 * Reply to a picture like (removed false) or unlike (removed true). The fragment already changed
 * the count, the button and the stored flag when it sent the request, so the reply needs no
 * further handling; LikeResultListener undoes the change on an error.
 */
final class LikeResponseHandler extends EmptyResultListener
{
    final SeriesFragment fragment;
    private boolean removed;

    public LikeResponseHandler(SeriesFragment seriesfragment, boolean flag)
    {
        fragment = seriesfragment;
        removed = flag;
    }
}
