/*
 * Click handler for the reset screen's back link; it pops the top entry off the fragment manager's
 * back stack.
 */
package com.caltano.fragment.account;

import android.view.View;

final class ResetBackClickListener implements View.OnClickListener {
    final ResetPasswordFragment fragment;

    ResetBackClickListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.getFragmentManager().popBackStack();
    }
}
