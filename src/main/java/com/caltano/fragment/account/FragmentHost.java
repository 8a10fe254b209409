/*
 * Callbacks the hosting activity must provide; both account fragments throw in onAttach when the
 * activity lacks them.
 */
package com.caltano.fragment.account;

public interface FragmentHost {
    void onBackRequested();

    void onPinCodeRequested();

    void onFinished();

    void onPhoneNumberSubmitted(String phoneNumber);

    void onCancelled();

    void onPasswordReset();
}
