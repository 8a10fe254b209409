/*
 * Opens SignInActivity when the sign-in button on the first guide's last page is tapped.
 */
package com.caltano.activity.guide;

import android.content.Intent;
import android.view.View;

import com.caltano.App;
import com.caltano.activity.SignInActivity;

final class SignInClickListener implements 
                          View.OnClickListener {
    final GuideFragment fragment;
    SignInClickListener(final GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(App.getContext(), SignInActivity.class);
        // This goes through the fragment's startActivity, so the fragment must still be attached
        // to an activity.
        fragment.startActivity(intent);
    }
}
