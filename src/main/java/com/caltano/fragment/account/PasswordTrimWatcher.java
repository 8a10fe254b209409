/*
 * Text watcher on PasswordChangeFragment's account field. After each edit it passes the text
 * through StringValidator.stripNonEmailChars and, if that changed the text, writes the result back
 * and moves the cursor back by the length difference. On each change it applies the same
 * four-field rule as PasswordFormWatcher to the submit button.
 */
package com.caltano.fragment.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.caltano.util.StringValidator;

final class PasswordTrimWatcher implements TextWatcher {

    final PasswordChangeFragment fragment;

    PasswordTrimWatcher(PasswordChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String original = s.toString();
        String trimmed = StringValidator.stripNonEmailChars(original);

        // The text is rewritten only when the stripped result differs, so text the stripping
        // leaves unchanged is never set again.
        if (!original.equals(trimmed)) {
            int mismatchLenght = s.length() - trimmed.length();
            int selectionEnd = fragment.accountInput.getSelectionEnd();

            fragment.accountInput.setText(trimmed);
            // Example: if stripping turns a 10-character text into 8 characters with the cursor at
            // 10, the cursor is set to 8.
            fragment.accountInput.setSelection(selectionEnd - mismatchLenght);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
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
