/*
 * Screen for changing the account password. onCreateView inflates the form, prefills the account
 * from AppSettings, and wires up three things: the watchers that gate the submit button,
 * SubmitClickListener4, which validates the form and starts ChangePasswordThread, and a back-click
 * listener. onActivityCreated then locks the account field and focuses the current password field.
 * The package-private view fields are shared with those helpers and with the result runnables,
 * which re-enable the form after a failed request. onAttach requires the host activity to
 * implement FragmentHost.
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
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.view.TextFormatter;

import org.apache.commons.lang.StringUtils;

public final class PasswordChangeFragment extends Fragment {

    EditText accountInput;
    EditText passwordInput;
    EditText newPasswordInput;
    EditText repeatPasswordInput;
    ActionProcessButton submitButton;
    private TextView errorView;
    private FragmentHost host;

    /**
     * Requests focus for the view if it can take focus and does not have it yet.
     *
     * @param view the view to be focused
     */
    static void focusView(View view) {
        // All three conditions must hold, so a view that already has focus, or cannot take focus
        // in touch mode, is left as it is.
        if (view.isFocusable() && view.isFocusableInTouchMode() && !view.isFocused()) {
            view.requestFocus();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the fields are already set. The prefilled account stays
        // read-only, and focus starts in the current password field.
        accountInput.setEnabled(false);
        accountInput.clearFocus();
        focusView(passwordInput);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentHost) {
            host = (FragmentHost) activity;
        } else {
            // Failing here means a host activity that lacks FragmentHost is caught before any view
            // is built.
            throw new IllegalArgumentException(activity.toString() + " must implement "
                    + FragmentHost.class.getSimpleName());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_change, container, false);

        accountInput = (EditText) view.findViewById(R.id.accountInput);
        passwordInput = (EditText) view.findViewById(R.id.passwordInput);
        newPasswordInput = (EditText) view.findViewById(R.id.newPasswordInput);
        repeatPasswordInput = (EditText) view.findViewById(R.id.repeatPasswordInput);
        errorView = (TextView) view.findViewById(R.id.serverErrorTextView);
        // Hidden at start; when shown, a click on it pops the back stack through
        // BackClickListener3.
        errorView.setVisibility(View.GONE);

        submitButton = (ActionProcessButton) view.findViewById(R.id.activeCodeSubmitButton);
        // The form starts locked with progress 100 until a watcher sees all four fields filled.
        submitButton.setEnabled(false);
        submitButton.setProgress(100);

        AppSettings appPrefs = AppSettings.getInstance(App.getContext());
        String username = appPrefs.getUsername();
        // A blank or whitespace-only username falls back to the stored e-mail.
        if (StringUtils.isNotBlank(username)) {
            accountInput.setText(username);
        } else {
            accountInput.setText(appPrefs.getEmail());
        }

        PasswordFormWatcher watcher  = new PasswordFormWatcher(this);
        PasswordTrimWatcher  watcher2 = new PasswordTrimWatcher(this);
        // Listeners are added after the prefill, so setting the account text above does not run
        // them. The account field gets the watcher that also strips characters.
        accountInput.addTextChangedListener(watcher2);
        passwordInput.addTextChangedListener(watcher);
        newPasswordInput.addTextChangedListener(watcher);
        repeatPasswordInput.addTextChangedListener(watcher);
        errorView.setOnClickListener(new BackClickListener3(this));
        submitButton.setOnClickListener(new SubmitClickListener4(this));
        return view;
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        getActivity().setTitle(TextFormatter.format(R.string.text_format_tile_image_num,
                com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(getActivity(), AppResources.maxCount)));
    }
}
