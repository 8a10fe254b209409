/*
 * Stores the account data from a login response into AppSettings. It uses the context that
 * setContext supplied earlier. The three access credentials are required, and the profile fields
 * and the email-confirmation flag are optional. A missing credential aborts before anything is
 * stored, and the error is only logged. After all values are set, the changes are committed and
 * notification settings are reloaded.
 */
package com.caltano.business.request.listener;

import com.caltano.AppSettings;
import com.caltano.util.LogUtils;
import com.caltano.business.request.SuccessCallback;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles login response.
 */
public class LoginResponseListener extends BaseResponseListener implements SuccessCallback<JSONObject> {


    public LoginResponseListener() {
        super();
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // getContext() returns whatever setContext supplied, so that must be called before a
            // response arrives.
            AppSettings appSettings = AppSettings.getInstance(getContext());
            // getString throws JSONException when "ak", "as" or "at" is missing. These reads come
            // first, so a missing key stores nothing.
            String accessKey = response.getString("ak");
            String accessSecret = response.getString("as");
            String accessToken = response.getString("at");
            // The optional fields default to "" when absent.
            String nickname = response.optString("nn");
            String email = response.optString("em");
            String fakeName = response.optString("fou");
            String originUsername = response.optString("ou");
            String originAvatar = response.optString("op");
            appSettings.setFakeName(fakeName);
            appSettings.setUsername(originUsername);
            appSettings.setNicknameWithoutCommit(nickname);
            appSettings.setAvatarWithoutCommit(originAvatar);
            // The account counts as anonymous when "ou" is blank or missing.
            appSettings.setAnonymous(StringUtils.isBlank(originUsername));

            appSettings.setEmail(email);
            // Confirmation changes only when an email is present. optInt gives 0 for a missing
            // "uec", so the email is then marked unconfirmed, while a value such as 2 leaves the
            // stored flag as it was.
            if (StringUtils.isNotBlank(email)) {
                int emailConfirm = response.optInt("uec");
                if (1 == emailConfirm) {
                    appSettings.setEmailConfirmed(true);
                } else if (0 == emailConfirm) {
                    appSettings.setEmailConfirmed(false);
                }
            }
            appSettings.setAccessKey(accessKey);
            appSettings.setAccessSecret(accessSecret);
            appSettings.setAccessToken(accessToken);
            appSettings.setAccessTimestamp(System.currentTimeMillis());
            // Runs after every setter above, before the notification settings are reloaded.
            appSettings.commitChanges();
            appSettings.loadAutoNotification();
            appSettings.loadLastNotificationTimestamp();
        } catch (JSONException e) {
            LogUtils.logErrorMessage("LoginRspListener::onResponse", e.getMessage());
        }

    }

}
