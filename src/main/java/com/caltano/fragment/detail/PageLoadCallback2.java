/*
 * Response callback that binds a pictures JSON reply into the topic fragment under the page number
 * given at construction.
 */
package com.caltano.fragment.detail;

import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

public final class PageLoadCallback2 extends EmptyResultListener
{
    final TopicFragment2 fragment;
    private int page;

    public PageLoadCallback2(TopicFragment2 topicfragment, int i)
    {
        fragment = topicfragment;
        page = 0;
        page = i;
    }

    @Override
    public final void onResponse(JSONObject jsonobject)
    {
        // Each request gets its own callback, so its reply is bound with the page it was made for.
        fragment.bindPictures(jsonobject, page);
    }
}
