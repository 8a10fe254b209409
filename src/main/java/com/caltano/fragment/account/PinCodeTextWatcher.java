/*
 * Keeps the pin screen's submit button in step with its input: after each edit the button is
 * enabled at progress 0 when the trimmed text is non-empty, and disabled at progress 100 when it
 * is not.
 */
package com.caltano.fragment.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class PinCodeTextWatcher implements TextWatcher {
    final PinCodeRequestFragment fragment;

    PinCodeTextWatcher(PinCodeRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {

    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
        // Reads the field itself rather than charSequence; whitespace-only text such as "   "
        // counts as empty.
        boolean enabled = !TextUtils.isEmpty(fragment.phoneInput.getText().toString().trim());
        fragment.submitButton.setEnabled(enabled);
        fragment.submitButton.setProgress(enabled ? 0 : 100);
    }

    @Override
    public final void afterTextChanged(final Editable editable) {

    }
}
