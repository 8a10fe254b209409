/*
 * Click handler for the password-change submit button. It trims the four fields and runs its
 * checks in a fixed order. On the first failure it shows a toast, disables the button with
 * progress 100, focuses the offending field and returns. When every check passes, it locks the
 * whole form, sets progress 50 and starts ChangePasswordThread with the account, the current
 * password and the new password.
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

final class SubmitClickListener4 implements View.OnClickListener {

    final PasswordChangeFragment fragment;

    SubmitClickListener4(PasswordChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A null Editable gives a null string, which StringUtils.isBlank treats as blank, so the
        // blank checks stop it before any length call.
        String account = (fragment.accountInput.getText() != null)
                ? fragment.accountInput.getText().toString().trim() : null;
        String password = (fragment.passwordInput.getText() != null)
                ? fragment.passwordInput.getText().toString().trim() : null;
        String newPassword = (fragment.newPasswordInput.getText() != null)
                ? fragment.newPasswordInput.getText().toString().trim() : null;
        String repeatPassword = (fragment.repeatPasswordInput.getText() != null)
                ? fragment.repeatPasswordInput.getText().toString().trim() : null;

        if (StringUtils.isBlank(account)) {
            Toast.makeText(App.getContext(), R.string.hint_account_blank, Toast.LENGTH_SHORT).show();
            // The button stays disabled until an edit in a watched field runs a watcher again.
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            PasswordChangeFragment.focusView(fragment.accountInput);
            return;
        }

        // An account passes if either check accepts it, as a plain alphanumeric name or as an
        // e-mail address.
        if (!StringValidator.isAlphanumeric(account) && !StringValidator.isValidEmail(account)) {
            Toast.makeText(App.getContext(), R.string.hint_email_is_invalid, Toast.LENGTH_SHORT).show();
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            PasswordChangeFragment.focusView(fragment.accountInput);
            return;
        }

        // Lengths are measured on the trimmed text, and both AppSettings bounds are inclusive.
        // With limits of, say, 4 and 20, an account of 3 or 21 characters fails, while 4 and 20
        // pass.
        if ((account.length() > AppSettings.currentMaxUsernameLength())
                || (account.length() < AppSettings.currentMinUsernameLength())) {
            ToastUtils.showSecondToast(App.getContext());
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            PasswordChangeFragment.focusView(fragment.accountInput);
            return;
        }

        // A blank current password gets the too-short message.
        if (StringUtils.isBlank(password)) {
            Toast.makeText(App.getContext(), R.string.text_password_should_not_short, Toast.LENGTH_SHORT).show();
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            PasswordChangeFragment.focusView(fragment.passwordInput);
            return;
        }

        // The current and new passwords share the same length bounds and the same toast.
        if ((password.length() > AppSettings.getMaxPasswordLengthValue())
                || (password.length() < AppSettings.getMinPasswordLengthValue())) {
            ToastUtils.showFourthToast(App.getContext());
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            PasswordChangeFragment.focusView(fragment.passwordInput);
            return;
        }

        if (StringUtils.isBlank(newPassword)) {
            Toast.makeText(App.getContext(), R.string.text_new_password_should_not_short, Toast.LENGTH_SHORT).show();
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            PasswordChangeFragment.focusView(fragment.newPasswordInput);
            return;
        }

        if ((newPassword.length() > AppSettings.getMaxPasswordLengthValue())
                || (newPassword.length() < AppSettings.getMinPasswordLengthValue())) {
            ToastUtils.showFourthToast(App.getContext());
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            PasswordChangeFragment.focusView(fragment.newPasswordInput);
            return;
        }

        if (StringUtils.isBlank(repeatPassword)) {
            Toast.makeText(App.getContext(), R.string.text_repeat_password_should_not_short, Toast.LENGTH_SHORT).show();
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            PasswordChangeFragment.focusView(fragment.repeatPasswordInput);
            return;
        }

        // Compares the trimmed values; on a mismatch, focus goes to the new password field rather
        // than the repeat field.
        if (!newPassword.equals(repeatPassword)) {
            Toast.makeText(App.getContext(), R.string.text_repeat_password_not_match, Toast.LENGTH_SHORT).show();
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            PasswordChangeFragment.focusView(fragment.newPasswordInput);
            return;
        }

        // Rejects a new password equal to the current one, compared after trimming.
        if (password.equals(newPassword)) {
            Toast.makeText(App.getContext(), R.string.text_new_password_not_be_same_as_old_password, Toast.LENGTH_SHORT).show();
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            PasswordChangeFragment.focusView(fragment.newPasswordInput);
            return;
        }

        // The form is locked before the thread starts, so a second tap cannot start another
        // request; the failure runnables unlock it again.
        if (fragment.accountInput != null) {
            fragment.accountInput.setEnabled(false);
        }

        if (fragment.passwordInput != null) {
            fragment.passwordInput.setEnabled(false);
        }

        if (fragment.newPasswordInput != null) {
            fragment.newPasswordInput.setEnabled(false);
        }

        if (fragment.repeatPasswordInput != null) {
            fragment.repeatPasswordInput.setEnabled(false);
        }

        if (fragment.submitButton != null) {
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(50);
        }

        // repeatPassword is not passed, because it equals newPassword by this point.
        new ChangePasswordThread(fragment, account, password, newPassword).start();
    }
}
