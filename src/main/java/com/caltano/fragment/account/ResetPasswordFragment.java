/*
 * Screen where the user enters a received pin code and a new password for a number passed in from
 * the previous screen. The number is shown in a disabled field; a shared text watcher enables
 * submit only when all three fields are non-blank, and ResetSubmitClickListener validates them and
 * starts ResetPasswordThread. The result tasks change the package-private views directly, and a
 * successful reset pops the fragment manager twice.
 */
package com.caltano.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.view.TextFormatter;

public final class ResetPasswordFragment extends Fragment {
    EditText phoneInput;
    EditText passwordInput;
    EditText pinCodeInput;
    private TextView backLink;
    ActionProcessButton submitButton;
    
    private FragmentHost host;
    /**
     * Given by the one-argument constructor and written into phoneInput by onCreateView; it is
     * null when the no-argument constructor was used.
     */
    private String phoneNumber;

    /**
     * The system uses this one when it re-creates the fragment; the number then comes back with the
     * field's saved text.
     */
    public ResetPasswordFragment() {
    }

    public ResetPasswordFragment(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Uses the same focus rule as the pin screen: only a focusable view that isn't focused already
     * asks for focus.
     */
    static void requestFocusIfPossible(View view) {
        if (view.isFocusable() && view.isFocusableInTouchMode() && !view.isFocused()) {
            view.requestFocus();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws when the activity lacks FragmentHost, so a wrong host fails at attach time.
        if (activity instanceof FragmentHost) {
            host = (FragmentHost) activity;
        } else {
            throw new IllegalArgumentException(activity.toString() + " must implement " + 
                FragmentHost.class.getSimpleName());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_reset, container, false);

        phoneInput = (EditText) rootView.findViewById(R.id.reset_phone);
        pinCodeInput = (EditText) rootView.findViewById(R.id.pin_code);
        passwordInput = (EditText) rootView.findViewById(R.id.password);
        // The number is fixed for this screen: the field is disabled before its text is set, and
        // no task in the reset flow re-enables it.
        phoneInput.setEnabled(false);
        phoneInput.setText(phoneNumber);
        backLink = (TextView) rootView.findViewById(R.id.reset_back_link);
        submitButton = (ActionProcessButton) rootView.findViewById(R.id.reset_submit);
        // Submit starts disabled at progress 100 because the pin and password fields begin empty.
        submitButton.setEnabled(false);
        submitButton.setProgress(100);

        // A single watcher instance serves both editable fields, and it rechecks all three fields
        // on each edit.
        ResetPasswordTextWatcher textWatcher = new ResetPasswordTextWatcher(this);
        pinCodeInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);

        backLink.setOnClickListener(new ResetBackClickListener(this));
        submitButton.setOnClickListener(new ResetSubmitClickListener(this));

        return rootView;
    }

    @Override
    public final void onViewStateRestored(final Bundle bundle) {
        super.onViewStateRestored(bundle);
        getActivity().setTitle(TextFormatter.format(
            R.string.reset_title,
            com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(getActivity(), AppResources.maxCount)));
    }
}
