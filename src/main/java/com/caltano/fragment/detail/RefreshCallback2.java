/*
 * Error listener for a SeriesFragment request. On a transport error or an error JSON, after the
 * base CommonErrorListener handling, it stops the fragment's fade animation. The two-argument
 * constructor ignores its byte and delegates.
 */
package com.caltano.fragment.detail;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

final class RefreshCallback2 extends CommonErrorListener
{
  final SeriesFragment fragment;

  RefreshCallback2(SeriesFragment fragment) {
    this.fragment = fragment;
  }

  RefreshCallback2(SeriesFragment fragment, byte unused) {
    this(fragment);
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    super.onErrorResponse(error);
    this.fragment.stopFadeAnimation();
  }

  @Override
  public final void onError(JSONObject errorJson) {
    super.onError(errorJson);
    this.fragment.stopFadeAnimation();
  }
}
