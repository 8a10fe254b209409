/*
 * Click listener that pops the back stack of the fragment manager of the PasswordChangeFragment it
 * was built with.
 */
package com.caltano.fragment.account;

import android.view.View;

final class BackClickListener3 implements View.OnClickListener {

    final PasswordChangeFragment fragment;

    BackClickListener3(PasswordChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }
}
