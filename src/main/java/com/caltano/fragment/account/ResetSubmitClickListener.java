/*
 * Validates the reset form when submit is pressed and, once every check passes, locks the form and
 * starts ResetPasswordThread. The checks run in order and stop at the first failure: phone not
 * blank, phone valid by StringValidator.isValidEmail, phone length within the current email
 * limits, pin not blank, password not blank, and password length within the password limits. Each
 * failure shows its own toast, disables submit at progress 100 and moves focus to the field at
 * fault.
 */
package com.caltano.fragment.account;

import android.view.View;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.util.StringValidator;
import com.caltano.util.ToastUtils;

import org.apache.commons.lang.StringUtils;

final class ResetSubmitClickListener implements View.OnClickListener {
    final ResetPasswordFragment fragment;

    ResetSubmitClickListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The raw texts are used untrimmed, so the length checks count surrounding spaces, while
        // isBlank still treats whitespace-only text as missing.
        String phoneNumber = fragment.phoneInput.getText().toString();

        String pinCode = fragment.pinCodeInput.getText().toString();
        String newPassword = fragment.passwordInput.getText().toString();
        if (StringUtils.isBlank(phoneNumber)) {
            Toast.makeText(App.getContext(), R.string.phone_number_required, Toast.LENGTH_SHORT).show();
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            ResetPasswordFragment.requestFocusIfPossible(fragment.phoneInput);
        } else if (StringValidator.isValidEmail(phoneNumber)) {
            // Both bounds are inclusive: with limits of 6 and 50, lengths 6 and 50 pass, while 5
            // and 51 go to the showFirstToast branch.
            if (phoneNumber.length() <= AppSettings.currentMaxEmailLength() && 
                phoneNumber.length() >= AppSettings.currentMinEmailLength()) {
                if (StringUtils.isBlank(pinCode)) {
                    Toast.makeText(App.getContext(), R.string.pin_code_required, Toast.LENGTH_SHORT).show();
                    fragment.submitButton.setEnabled(false);
                    fragment.submitButton.setProgress(100);
                    ResetPasswordFragment.requestFocusIfPossible(fragment.pinCodeInput);
                } else if (StringUtils.isBlank(newPassword)) {
                    Toast.makeText(App.getContext(), R.string.password_required, Toast.LENGTH_SHORT).show();
                    fragment.submitButton.setEnabled(false);
                    fragment.submitButton.setProgress(100);
                    ResetPasswordFragment.requestFocusIfPossible(fragment.passwordInput);
                } else if (newPassword.length() > AppSettings.getMaxPasswordLengthValue() || 
                    newPassword.length() < AppSettings.getMinPasswordLengthValue()) {
                    ToastUtils.showFourthToast(App.getContext());
                    fragment.submitButton.setEnabled(false);
                    fragment.submitButton.setProgress(100);
                    ResetPasswordFragment.requestFocusIfPossible(fragment.passwordInput);
                } else {
                    // With every check passed, the editable fields and the button are disabled and
                    // progress is set to 50 before the thread starts, so a second tap can't start
                    // another request; the result tasks undo this.
                    if (fragment.pinCodeInput != null) {
                        fragment.pinCodeInput.setEnabled(false);
                    }
                    if (fragment.passwordInput != null) {
                        fragment.passwordInput.setEnabled(false);
                    }
                    if (fragment.submitButton != null) {
                        fragment.submitButton.setEnabled(false);
                        fragment.submitButton.setProgress(50);
                    }
                    new ResetPasswordThread(fragment, phoneNumber, pinCode, newPassword).start();
                }
            } else {
                ToastUtils.showFirstToast(App.getContext());
                fragment.submitButton.setEnabled(false);
                fragment.submitButton.setProgress(100);
                ResetPasswordFragment.requestFocusIfPossible(fragment.phoneInput);
            }
        } else {
            Toast.makeText(App.getContext(), R.string.message_username_format_error, Toast.LENGTH_SHORT).show();
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            ResetPasswordFragment.requestFocusIfPossible(fragment.phoneInput);
        }
    }
}
