package com.caltano.fragment.detail;

import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

final class PictureCommentsResponseHandler extends EmptyResultListener
{
    final SeriesFragment fragment;
    private String pictureId = null;
    private int page = 0;

    public PictureCommentsResponseHandler(SeriesFragment seriesfragment, String s, int i)
    {
        fragment = seriesfragment;
        pictureId = s;
        page = i;
    }

    @Override
    public final void onResponse(JSONObject jsonobject)
    {
        // The picture id and page are the ones fixed when the request was built, not values read
        // from the response.
        fragment.parseComments(pictureId, jsonobject, page);
    }
}
