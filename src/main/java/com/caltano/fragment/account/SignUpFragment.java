/*
 * Builds the sign-up form and wires its parts. Two text watchers gate the submit button,
 * SubmitClickListener2 validates the form and starts SignUpThread, and the login link pops the
 * back stack. While a request runs, disableForm locks the form, and the error or success runnables
 * later unlock it or close the activity. The fields are package-visible, and the helper classes
 * read and change them directly. The hosting activity must implement FragmentHost.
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
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.view.TextFormatter;

import java.util.regex.Pattern;

/**
 * Fragment for user sign up.
 */
public final class SignUpFragment extends Fragment {

	private static final Pattern EMAIL_PATTERN = Pattern
			.compile(".+@([^\\.]+\\.)+[^\\.]+");

	private TextWatcher fieldWatcher = new EmptyFieldWatcher(this);

	private TextWatcher accountWatcher = new PhoneFormatWatcher(this);

	/**
	 * Required interface for hosting activities.
	 */
	FragmentHost host;

	/**
	 * Fields for account, password, repeat, sincere hint, login link view
	 */
	EditText accountField, passwordField, repeatField;

	private TextView hintView;

	TextView loginLink;

	/**
	 * sign up button
	 */
	ActionProcessButton submitButton;

	/**
	 * Locks the form while the sign up request is running.
	 */
	static void disableForm(SignUpFragment fragment) {
		// There are no null checks here, so call it only after onCreateView has set every view.
		fragment.accountField.setEnabled(false);
		fragment.passwordField.setEnabled(false);
		fragment.repeatField.setEnabled(false);
		// Progress 50 marks the running request; the reset runnables set it back to 0.
		fragment.submitButton.setProgress(50);
		fragment.submitButton.setEnabled(false);
		fragment.loginLink.setEnabled(false);
		if (fragment.host != null) {
			fragment.host.onPinCodeRequested();
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Attaching to any other activity fails at once with IllegalArgumentException.
		if (activity instanceof FragmentHost) {
			host = (FragmentHost) activity;
		} else {
			throw new IllegalArgumentException(activity.toString()
					+ " must implement " + FragmentHost.class.getSimpleName());
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_sign_up, container, false);
		accountField = (EditText) v.findViewById(R.id.account);
		passwordField = (EditText) v.findViewById(R.id.password);
		repeatField = (EditText) v.findViewById(R.id.repeat);
		hintView = (TextView) v.findViewById(R.id.sincere);
		loginLink = (TextView) v.findViewById(R.id.login);
		submitButton = (ActionProcessButton) v.findViewById(R.id.sign_up);
		// The form starts empty, so the button starts disabled at progress 100, the same state the
		// watchers give an incomplete form.
		submitButton.setEnabled(false);
		submitButton.setProgress(100);
		// The account field gets the watcher that also strips characters, and the other two fields
		// share one watcher instance.
		accountField.addTextChangedListener(accountWatcher);
		passwordField.addTextChangedListener(fieldWatcher);
		repeatField.addTextChangedListener(fieldWatcher);
		submitButton.setOnClickListener(new SubmitClickListener2(this));
		loginLink.setOnClickListener(new BackClickListener(this));
		return v;
	}

	@Override
	public final void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		getActivity().setTitle(
				TextFormatter.format(R.string.app_user_profile,
						com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(getActivity(), AppResources.maxCount)));
	}
}
