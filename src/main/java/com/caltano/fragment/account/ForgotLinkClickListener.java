/*
 * Click listener that calls onCancelled on ProfileEditFragment's host; ProfileEditFragment
 * attaches it to loginLink.
 */
package com.caltano.fragment.account;

import android.view.View;

final class ForgotLinkClickListener implements View.OnClickListener {

    final ProfileEditFragment fragment;

    ForgotLinkClickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.host.onCancelled();
    }
}
