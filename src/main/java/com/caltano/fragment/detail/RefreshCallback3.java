package com.caltano.fragment.detail;

import com.a.a.ac;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

final class RefreshCallback3 extends CommonErrorListener
{
    final TopicFragment2 fragment;

    private RefreshCallback3(TopicFragment2 topicfragment)
    {
        fragment = topicfragment;
    }

    RefreshCallback3(TopicFragment2 topicfragment, byte marker)
    {
        this(topicfragment);
    }

    @Override
    public final void onError(ac requesterror)
    {
        // Both outcomes end loading. The shared handling in super runs first each time.
        super.onError(requesterror);
        fragment.finishLoading();
    }

    @Override
    public final void onResponse(JSONObject jsonobject)
    {
        super.onResponse(jsonobject);
        fragment.finishLoading();
    }
}
