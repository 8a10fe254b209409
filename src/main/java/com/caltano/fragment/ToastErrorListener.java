/*
 * Volley error listener that shows the error's message in a long toast, built with the application
 * context rather than the fragment's activity.
 */
package com.caltano.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.App;

final class ToastErrorListener implements Response.ErrorListener {
  final BaseFragment fragment;

  ToastErrorListener(BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_LONG)
      .show();
  }
}
