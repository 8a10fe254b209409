package com.caltano.fragment.account;

/**
 * Both account fragments require their activity to implement this interface; otherwise onAttach
 * throws.
 */
public interface FragmentHost {
    void onNewAccountRequested();

    void onPinCodeRequested();

    void onPasswordRecovered();

    void onPhoneNumberSubmitted(String phoneNumber);

    void onAccountCreated();

    void onPasswordReset();
}
