/*
 * Validates the pin screen's input when submit is pressed and, if the input is valid,
 * Base64-encodes it and starts SendPinCodeThread. The trimmed text must be non-blank, pass
 * StringValidator.isValidEmail and have a length within the current inclusive email limits,
 * checked in that order. Each failure shows its own toast, disables submit at progress 100 and
 * moves focus back to the input.
 */
package com.caltano.fragment.account;

import android.view.View;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.util.StringValidator;
import com.caltano.util.ToastUtils;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;

final class SubmitClickListener3 implements View.OnClickListener {
    final PinCodeRequestFragment fragment;

    SubmitClickListener3(PinCodeRequestFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        // A null Editable leaves the value null, which isBlank treats as missing.
        String phoneNumber = null;
        if (fragment.phoneInput.getText() != null) {
            phoneNumber = fragment.phoneInput.getText().toString().trim();
        }
        if (StringUtils.isBlank(phoneNumber)) {
            Toast.makeText(App.getContext(), R.string.phone_number_required, 
                Toast.LENGTH_SHORT).show();
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            PinCodeRequestFragment.requestFocusIfPossible(fragment.phoneInput);
        } else if (StringValidator.isValidEmail(phoneNumber)) {
            if (phoneNumber.length() <= AppSettings.currentMaxEmailLength() &&
                phoneNumber.length() >= AppSettings.currentMinEmailLength()) {
                String phone;
                try {
                    phone = new String(Base64.encodeBase64(phoneNumber
                            .getBytes("UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    Toast.makeText(App.getContext(), R.string.system_error, Toast.LENGTH_LONG).show();
                    return;
                }
                // The busy state is set before the thread starts, so the result tasks find the
                // form locked and can restore it.
                fragment.showRequestingState();
                new SendPinCodeThread(fragment, phoneNumber, phone).start();
            } else {
                ToastUtils.showFirstToast(App.getContext());

                fragment.submitButton.setEnabled(false);
                fragment.submitButton.setProgress(100);
                PinCodeRequestFragment.requestFocusIfPossible(fragment.phoneInput);
            }
        } else {
            Toast.makeText(App.getContext(), R.string.message_username_format_error, Toast.LENGTH_SHORT).show();
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setProgress(100);
            PinCodeRequestFragment.requestFocusIfPossible(fragment.phoneInput);
        }
    }
}
