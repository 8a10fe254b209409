/*
 * Success listener for one page of series pictures: passes the response JSON and the page number
 * fixed at construction to SeriesFragment.parseSeriesPictures.
 */
package com.caltano.fragment.detail;

import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

public final class PageLoadCallback
  extends EmptyResultListener
{
  final SeriesFragment fragment;
  private int page = 0;

  public PageLoadCallback(SeriesFragment fragment, int pageNumber)
  {
    this.fragment = fragment;
    this.page = pageNumber;
  }

  @Override
  public final void onResponse(JSONObject response)
  {
    this.fragment.parseSeriesPictures(response, this.page);
  }
}
