/*
 * Runnable that the save callback posts to the UI thread; it shows a short toast (duration 0)
 * built from a fixed string resource.
 */
package com.caltano.fragment.detail;

import android.widget.Toast;

import com.caltano.App;

final class SaveSuccessToast
    implements Runnable
{
    final SaveResultCallback2 saveResult;

    SaveSuccessToast(SaveResultCallback2 saveresultcallback2)
    {
        saveResult = saveresultcallback2;
    }

    @Override
    public final void run()
    {
        Toast.makeText(App.getContext(), 0x7f060091, 0).show();
    }
}
