/*
 * Success listener for one page of series comments: passes the response JSON and the page number
 * fixed at construction to SeriesFragment.parseSeriesComments.
 */
package com.caltano.fragment.detail;

import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

final class CommentLoadCallback
  extends EmptyResultListener
{
  final SeriesFragment fragment;
  private int page = 0;

  public CommentLoadCallback(SeriesFragment fragment, int pageNumber)
  {
    this.fragment = fragment;
    this.page = pageNumber;
  }

  @Override
  public final void onResponse(JSONObject response)
  {
    this.fragment.parseSeriesComments(response, this.page);
  }
}
