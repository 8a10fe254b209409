/*
 * Click handler for the pin request screen's back link; it pops the top entry off the fragment
 * manager's back stack.
 */
package com.caltano.fragment.account;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final PinCodeRequestFragment fragment;

    BackClickListener2(PinCodeRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.getFragmentManager().popBackStack();
    }
}
