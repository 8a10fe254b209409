/*
 * Last UI-thread step of a save without a new picture: it refreshes the options menu, closes and
 * nulls the progress dialog, shows the saved toast, and finishes the activity only if modified is
 * still set.
 */
package com.caltano.activity.topic;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class SaveTopicSuccessRunnable implements Runnable {
    
    SaveTopicSuccessRunnable(SaveTopicResponseListener listener) {
        owner = listener;
    }

    public final void run() {
        owner.activity.invalidateOptionsMenu();
        if (owner.activity.progressDialog != null) {
            owner.activity.progressDialog.dismiss();
            owner.activity.progressDialog = null;
        }
        Toast.makeText(App.getContext(), R.string.save_changed, 0).show();
        if (owner.activity.modified)
            owner.activity.finish();
    }
    
    final SaveTopicResponseListener owner;
}
