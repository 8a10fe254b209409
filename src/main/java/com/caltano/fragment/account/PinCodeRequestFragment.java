/*
 * Screen that collects the value a pin code is requested for; the value is prefilled from the
 * stored email and checked as an email on submit. onCreateView wires a text watcher that enables
 * submit only for non-blank input, a back link, and SubmitClickListener3, which validates the text
 * and starts SendPinCodeThread. The request's result tasks then drive the button through
 * setLoadingState: 0 restores the editable form, while 100 shows the complete text and starts
 * ProgressSimulator, whose last tick calls onProgressFinished to hand the trimmed text to the
 * host. The views and texts are package-private so those helper classes can read and change them
 * directly.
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

public final class PinCodeRequestFragment extends Fragment implements ProgressListener {
    /**
     * Set in onCreateView and read by the text watcher, the submit listener and
     * onProgressFinished.
     */
    EditText phoneInput;
    private TextView backLink;
    ActionProcessButton submitButton;

    /**
     * Created anew in each onCreateView, so the tick count starts at zero for every new view.
     */
    private ProgressSimulator progressSimulator;
    /**
     * Button texts loaded in onCreateView; completeText is shown once a request succeeds or hits
     * its time limit, while during a running request normalText serves as the complete text.
     */
    private String completeText;
    String normalText;
    String loadingText;

    /**
     * Set in onAttach; onProgressFinished passes the submitted text to it.
     */
    private FragmentHost host;

    /**
     * Only 100 and 0 have an effect, and any other value is ignored. 100 switches the button to
     * PROGRESS mode with the complete text and lets ProgressSimulator fill it; 0 re-enables the
     * input and the button and clears the progress.
     */
    final void setLoadingState(int state) {
        if (state == 100) {
            if (submitButton != null) {
                submitButton.setProgress(100);
                submitButton.setMode(ActionProcessButton.Mode.PROGRESS);
                submitButton.setLoadingText(loadingText);
                submitButton.setCompleteText(completeText);
                submitButton.setText(completeText);
                // The simulator creates its Handler on the calling thread's looper, so this must
                // run on the UI thread, which the posting runnables arrange.
                progressSimulator.animateProgress(submitButton);
            }
        } else if (state == 0) {
            if (phoneInput != null) {
                phoneInput.setEnabled(true);
            }
            if (submitButton != null) {
                submitButton.setEnabled(true);
                submitButton.setProgress(0);
            }
        }
    }

    /**
     * Asks for focus only when the view can take focus in touch mode and doesn't hold it already,
     * so repeated validation failures cause no extra focus requests.
     */
    static void requestFocusIfPossible(View view) {
        if (view.isFocusable() && view.isFocusableInTouchMode() && !view.isFocused()) {
            view.requestFocus();
        }
    }

    /**
     * Busy state while the pin request runs: input and button are disabled, and the button is in
     * ENDLESS mode at setProgress(50).
     */
    final void showRequestingState() {
        if (phoneInput != null) {
            phoneInput.setEnabled(false);
        }
        if (submitButton != null) {
            submitButton.setMode(ActionProcessButton.Mode.ENDLESS);
            submitButton.setLoadingText(loadingText);
            submitButton.setCompleteText(normalText);
            submitButton.setEnabled(false);
            submitButton.setProgress(50);
        }
    }

    @Override
    public final void onProgressFinished() {
        String phoneNumber = phoneInput.getText().toString().trim();
        setLoadingState(0);
        host.onPhoneNumberSubmitted(phoneNumber);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentHost) {
            host = (FragmentHost) activity;
        } else {
            throw new IllegalArgumentException(activity.toString() + " must implement " +
                    FragmentHost.class.getSimpleName());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_pin, container, false);

        normalText = getString(R.string.retrieve_pin);
        loadingText = getString(R.string.spinning_request);
        completeText = getString(R.string.resend_code);

        phoneInput = (EditText) rootView.findViewById(R.id.phone);
        backLink = (TextView) rootView.findViewById(R.id.back_link);
        submitButton = (ActionProcessButton) rootView.findViewById(R.id.submitPhoneNumber);
        AppSettings appSettings = AppSettings.getInstance(App.getContext());
        // A stored non-blank email prefills the input and enables submit; otherwise the button
        // starts disabled at progress 100, the same state the text watcher sets for empty input.
        if (StringUtils.isNotBlank(appSettings.getEmail())) {
            phoneInput.setText(appSettings.getEmail());
            submitButton.setEnabled(true);
            submitButton.setProgress(0);
        } else {
            submitButton.setEnabled(false);
            submitButton.setProgress(100);
        }

        // The watcher is added after the prefill, so setting the stored text does not trigger it.
        phoneInput.addTextChangedListener(new PinCodeTextWatcher(this));

        backLink.setOnClickListener(new BackClickListener2(this));

        progressSimulator = new ProgressSimulator(this);

        // ENDLESS is the idle and busy mode; setLoadingState(100) switches to PROGRESS so the
        // simulated steps are drawn.
        submitButton.setMode(ActionProcessButton.Mode.ENDLESS);
        submitButton.setOnClickListener(new SubmitClickListener3(this));

        return rootView;
    }

    @Override
    public final void onViewStateRestored(final Bundle bundle) {
        // Runs after the saved view state is applied, so the title is set again whenever the view
        // is rebuilt.
        super.onViewStateRestored(bundle);
        getActivity().setTitle(TextFormatter.format(
            R.string.pin_code_request_title,
            com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(getActivity(), AppResources.maxCount)));
    }
}
