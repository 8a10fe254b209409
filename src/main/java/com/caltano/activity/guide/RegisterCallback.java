/*
 * Success listener for the anonymous registration request. It reads the account fields from the
 * JSON response, stores them in AppSettings as an anonymous account with the profile fields
 * blanked, and commits everything together. If a required key is missing, it resets the action
 * button and stops. Otherwise it may post GuideFinishedEvent and then shows a confirmation toast.
 */
package com.caltano.activity.guide;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.request.SuccessCallback;
import com.caltano.business.request.listener.BaseResponseListener;
import com.caltano.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public final class RegisterCallback extends BaseResponseListener implements SuccessCallback {
    final GuideFragment fragment;
    public RegisterCallback(final GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject result = (JSONObject) obj;
        AppSettings appSettings = AppSettings.getInstance(App.getContext());

        try {
            // optString returns an empty string for a missing key, while getString throws
            // JSONException, so only ak, as and at are required.
            final String fakeName = result.optString("fou");
            final String password = result.optString("pw");
            final String ak = result.getString("ak");
            final String as = result.getString("as");
            final String at = result.getString("at");

            // Every getString runs before any setter, so a missing key leaves AppSettings
            // untouched.
            appSettings.setFakeName(fakeName);
            appSettings.setPasswordWithoutCommit(password);
            appSettings.setNicknameWithoutCommit("");
            appSettings.setUsername("");
            appSettings.setAvatarWithoutCommit("");
            appSettings.setEmail("");
            appSettings.setEmailConfirmed(false);
            appSettings.setAccessKey(ak);
            appSettings.setAccessSecret(as);
            appSettings.setAccessToken(at);
            // The stored timestamp is the local clock time when the response was handled.
            appSettings.setAccessTimestamp(System.currentTimeMillis());
            appSettings.setAnonymous(true);

            appSettings.commitChanges();
        } catch(JSONException e) {
            LogUtils.logErrorMessage("FakedRegisterRspListener::onResponse", e.getMessage());
            // The button is reset through the UI thread, and only if the fragment is still
            // attached.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ResetButtonRunnable(fragment));
            }
            return;
        }

        // The event is posted only while the guide setting is still on, which is the case in which
        // GuidePagerActivity registered for it.
        if (appSettings.isShowGuide()) {
            EventBus.getDefault().post(new GuideFinishedEvent());
        }

        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RegisterToastRunnable(this));
        }
    }
}
