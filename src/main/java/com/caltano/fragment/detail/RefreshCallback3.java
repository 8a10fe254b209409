/*
 * Error callback for a topic-fragment request: on a network failure or an error JSON reply alike,
 * it runs the base error handling and then stops the fragment's fade animation, leaving any load
 * state untouched.
 */
package com.caltano.fragment.detail;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

final class RefreshCallback3 extends CommonErrorListener
{
    final TopicFragment2 fragment;

    private RefreshCallback3(TopicFragment2 topicfragment)
    {
        fragment = topicfragment;
    }

    /**
     * The byte argument only selects this constructor; its value is ignored and the call goes to
     * the private constructor.
     */
    RefreshCallback3(TopicFragment2 topicfragment, byte marker)
    {
        this(topicfragment);
    }

    @Override
    public final void onErrorResponse(VolleyError requesterror)
    {
        super.onErrorResponse(requesterror);
        fragment.stopFadeAnimation();
    }

    @Override
    public final void onError(JSONObject jsonobject)
    {
        super.onError(jsonobject);
        fragment.stopFadeAnimation();
    }
}
