package com.caltano.fragment;

import android.widget.Toast;

import com.a.a.ac;
import com.a.a.w;
import com.caltano.App;

/**
 * Uses the application context, so the toast does not need the fragment to be attached.
 */
final class ToastErrorListener implements w {
  final BaseFragment fragment;

  ToastErrorListener(BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void a(ac error) {
    Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_LONG)
      .show();
  }
}
