package com.caltano.fragment.detail;

import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

public final class PageLoadCallback
  extends EmptyResultListener
{
  final SeriesFragment fragment;
  private int page = 0;

  public PageLoadCallback(SeriesFragment fragment, int paramInt)
  {
    this.fragment = fragment;
    this.page = paramInt;
  }

  @Override
  public final void onResponse(JSONObject paramJSONObject)
  {
    // Binds with the page fixed when the request was built rather than one read from the response.
    this.fragment.parseSeriesPictures(paramJSONObject, this.page);
  }
}
