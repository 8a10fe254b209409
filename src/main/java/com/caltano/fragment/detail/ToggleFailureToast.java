/*
 * Runnable that the toggle result callback posts to the UI thread; it shows a short toast
 * (duration 0) from a fixed string resource.
 */
package com.caltano.fragment.detail;

import android.widget.Toast;

import com.caltano.App;

final class ToggleFailureToast
    implements Runnable
{
    final ToggleResultCallback toggleResult;

    ToggleFailureToast(ToggleResultCallback toggleresultcallback)
    {
        toggleResult = toggleresultcallback;
    }

    @Override
    public final void run()
    {
        Toast.makeText(App.getContext(), 0x7f060094, 0).show();
    }
}
