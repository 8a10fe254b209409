/*
 * Success listener for a page of replies. It passes the stored id (the constructor's pictureId,
 * kept as topicId), the response and the page number to SeriesFragment.parseReplies.
 */
package com.caltano.fragment.detail;

import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

final class TopicDataCallback
  extends EmptyResultListener
{
  final SeriesFragment fragment;
  private int page = 0;
  private String topicId = null;

  public TopicDataCallback(SeriesFragment fragment, String pictureId, int pageNumber)
  {
    this.fragment = fragment;
    this.topicId = pictureId;
    this.page = pageNumber;
  }

  @Override
  public final void onResponse(JSONObject response)
  {
    this.fragment.parseReplies(this.topicId, response, this.page);
  }
}
