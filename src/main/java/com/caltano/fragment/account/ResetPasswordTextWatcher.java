/*
 * Enables the reset screen's submit button at progress 0 only when the phone, pin and password
 * fields are all non-empty after trimming; otherwise it disables the button at progress 100.
 */
package com.caltano.fragment.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ResetPasswordTextWatcher implements TextWatcher {
    final ResetPasswordFragment fragment;

    ResetPasswordTextWatcher(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {

    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {

    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
        // Every field is checked on each edit, so a filled phone and pin with a password of "  "
        // still leave the button disabled.
        boolean enabled = !TextUtils.isEmpty(fragment.phoneInput.getText().toString().trim()) && 
            !TextUtils.isEmpty(fragment.pinCodeInput.getText().toString().trim()) && 
            !TextUtils.isEmpty(fragment.passwordInput.getText().toString().trim());
        fragment.submitButton.setEnabled(enabled);
        fragment.submitButton.setProgress(enabled ? 0 : 100);
    }
}
