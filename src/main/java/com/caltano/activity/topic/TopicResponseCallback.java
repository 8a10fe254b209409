package com.caltano.activity.topic;

import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

public final class TopicResponseCallback extends EmptyResultListener {

    final TopicPicturesFragment presenter;

    private int pageIndex = 0;

    private String topicKey;

    public TopicResponseCallback(
        TopicPicturesFragment presenters, String id, int page) {
        pageIndex = page;
        topicKey = id;
        presenter = presenters;
    }

    /**
     * Does not call the base onResponse. It passes the response to the fragment with the topic key
     * and page fixed at construction.
     */
    @Override
    public final void onResponse(JSONObject result) {
        TopicPicturesFragment.savePictures(presenter, result, topicKey, pageIndex);
    }
}
