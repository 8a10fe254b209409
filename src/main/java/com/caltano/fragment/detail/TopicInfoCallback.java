/*
 * Handles a topic-info reply: parses it into a record, sets the requested id, binds it to the
 * topic fragment, binds the same reply's pictures as page 1, and shows the more view for editable
 * topics.
 */
package com.caltano.fragment.detail;

import android.view.View;

import com.caltano.business.model.RouteRecordCopy;
import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

final class TopicInfoCallback extends EmptyResultListener
{
    final TopicFragment2 fragment;
    private String topicId;

    public TopicInfoCallback(TopicFragment2 topicfragment, String s)
    {
        fragment = topicfragment;
        topicId = s;
    }

    @Override
    public final void onResponse(JSONObject jsonobject)
    {
        super.onResponse(jsonobject);
        RouteRecordCopy routerecordcopy = RouteRecordCopy.fromJsonObject(jsonobject);
        // The id comes from the request, not the reply, so the bound record carries the id asked
        // for.
        routerecordcopy.setId(topicId);
        fragment.bindTopic(routerecordcopy);
        fragment.bindPictures(jsonobject, 1);
        // The more view is only ever made visible here, never hidden.
        if(fragment.isEditable())
            fragment.moreView.setVisibility(View.VISIBLE);
    }
}
