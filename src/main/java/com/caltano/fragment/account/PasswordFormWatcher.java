/*
 * Text watcher on the password, new password and repeat fields of PasswordChangeFragment. After
 * each change it enables the submit button with progress 0 only when all four fields have trimmed
 * content and the new and repeat texts match; otherwise it disables the button with progress 100.
 */
package com.caltano.fragment.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class PasswordFormWatcher implements TextWatcher {

    final PasswordChangeFragment fragment;

    PasswordFormWatcher(PasswordChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        boolean enabled =
                !TextUtils.isEmpty(fragment.accountInput.getText().toString().trim()) &&
                        !TextUtils.isEmpty(fragment.passwordInput.getText().toString().trim()) &&
                        !TextUtils.isEmpty(fragment.newPasswordInput.getText().toString().trim()) &&
                        !TextUtils.isEmpty(fragment.repeatPasswordInput.getText().toString().trim()) &&
                        fragment.newPasswordInput.getText().toString()
                                .equals(fragment.repeatPasswordInput.getText().toString());

        fragment.submitButton.setEnabled(enabled);
        fragment.submitButton.setProgress(enabled ? 0 : 100);
    }
}
