/*
 * Account form with an account field, a password field, a submit button and three TextView links.
 * onCreateView prefills the account from AppSettings and attaches two text watchers that enable
 * the button only when both fields have trimmed content; the account watcher also strips
 * characters. The static enableForm and disableForm toggle every control and report to the host
 * through FragmentHost, which onAttach requires. The four Runnable fields are each built with this
 * fragment; SubmitRunnable sends the login request and runs failureRunnable on the UI thread if
 * that call returns false.
 */
package com.caltano.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.view.TextFormatter;

import org.apache.commons.lang.StringUtils;

public final class ProfileEditFragment extends Fragment {

    /** Username or e-mail input field */
    EditText accountInput;

    /** Password input field */
    EditText passwordInput;

    /** Submit button */
    ActionProcessButton submitButton;

    TextView forgotLink;

    TextView helpLink;

    TextView loginLink;

    /**
     * Holds a FirstFieldWatcher; onCreateView attaches it to passwordInput.
     */
    private TextWatcher secondFieldWatcher = new FirstFieldWatcher(this);

    /**
     * Holds a SecondFieldTrimWatcher; onCreateView attaches it to accountInput.
     */
    private TextWatcher firstFieldWatcher = new SecondFieldTrimWatcher(this);

    /** Handler for the submission process*/
    Runnable submitRunnable = new SubmitRunnable(this);

    /**
     * Run on the UI thread by SubmitRunnable when putLoginSync returns false.
     */
    Runnable failureRunnable = new ResetToastRunnable(this);

    Runnable enableRunnable = new ResetLongToastRunnable(this);

    Runnable disableRunnable = new ResetLongToastRunnable2(this);

    /** Fragment host */
    FragmentHost host;

    static void focusView(View view) {
        // Requests focus only if the view can take focus in touch mode and does not already hold
        // it.
        if (view.isFocusable() && view.isFocusableInTouchMode() && !view.isFocused()) {
            view.requestFocus();
        }
    }

    /** Re-enables the form and tells the host that the request is over. */
    static void enableForm(ProfileEditFragment fragment) {
        // Each view is null-checked, so this can be called before onCreateView has assigned the
        // views; the host callback still fires in that case.
        if (fragment.accountInput != null) {
            fragment.accountInput.setEnabled(true);
        }
        if (fragment.passwordInput != null) {
            fragment.passwordInput.setEnabled(true);
        }
        if (fragment.submitButton != null) {
            fragment.submitButton.setProgress(0);
            fragment.submitButton.setEnabled(true);
        }
        if (fragment.forgotLink != null) {
            fragment.forgotLink.setEnabled(true);
        }
        if (fragment.helpLink != null) {
            fragment.helpLink.setEnabled(true);
        }
        if (fragment.loginLink != null) {
            fragment.loginLink.setEnabled(true);
        }
        if (fragment.host != null) {
            fragment.host.onPasswordReset();
        }
    }

    /** Disables the form and tells the host that a request is running. */
    static void disableForm(ProfileEditFragment fragment) {
        // Unlike enableForm, this has no null checks, so it must only be called once onCreateView
        // has assigned every view.
        fragment.accountInput.setEnabled(false);
        fragment.passwordInput.setEnabled(false);
        // Progress 50 marks a request in flight, the same value SubmitClickListener4 uses on the
        // password screen.
        fragment.submitButton.setProgress(50);
        fragment.submitButton.setEnabled(false);
        fragment.forgotLink.setEnabled(false);
        fragment.helpLink.setEnabled(false);
        fragment.loginLink.setEnabled(false);
        if (fragment.host != null) {
            fragment.host.onPinCodeRequested();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so host is set before any listener wired there can
        // call it.
        if (activity instanceof FragmentHost) {
            host = (FragmentHost) activity;
        } else {
            throw new IllegalArgumentException(activity.toString() + " must implement "
                    + FragmentHost.class.getSimpleName());
        }
    }

    @Override
    public final android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        accountInput = (EditText) view.findViewById(R.id.accountInput);
        passwordInput = (EditText) view.findViewById(R.id.signInPasswordInput);
        submitButton = (ActionProcessButton) view.findViewById(R.id.serverErrorTextView);
        forgotLink = (TextView) view.findViewById(R.id.forgotLink);
        helpLink = (TextView) view.findViewById(R.id.activeCodeSubmitButton);
        loginLink = (TextView) view.findViewById(R.id.loginLink);

        AppSettings appPrefs = AppSettings.getInstance(App.getContext());
        // The button starts disabled with progress 100 until a watcher sees both fields filled.
        submitButton.setEnabled(false);
        submitButton.setProgress(100);

        String username = appPrefs.getUsername();
        if (StringUtils.isNotBlank(username)) {
            accountInput.setText(username);
        } else {
            accountInput.setText(appPrefs.getEmail());
        }
        // The password field always starts empty, even when the account is prefilled.
        passwordInput.setText("");

        // The watchers are attached after setText, so the prefill does not run them.
        accountInput.addTextChangedListener(firstFieldWatcher);
        passwordInput.addTextChangedListener(secondFieldWatcher);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        forgotLink.setOnClickListener(new FirstActionClickListener(this));
        helpLink.setOnClickListener(new SecondActionClickListener(this));
        loginLink.setOnClickListener(new ForgotLinkClickListener(this));

        return view;
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        getActivity().setTitle(TextFormatter.format(R.string.title_profile_edit,
                com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(getActivity(), AppResources.maxCount)));
    }
}
