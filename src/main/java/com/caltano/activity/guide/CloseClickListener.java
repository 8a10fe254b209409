/*
 * Finishes the guide activity on click; it is attached instead of the skip-to-end listener when
 * this is not the first guide.
 */
package com.caltano.activity.guide;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final GuidePagerActivity activity;
    CloseClickListener(final GuidePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
