/*
 * Error callback that logs failures. For a Volley transport error it decodes any response body as
 * UTF-8 JSON and passes the result on to onError. onError reads the "c" code and logs the whole
 * error object.
 */
package com.caltano.business.request.listener;

import com.android.volley.VolleyError;
import com.caltano.util.LogUtils;
import com.caltano.business.request.ErrorCallback;
import com.caltano.business.code.ResultCode;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs HTTP or business errors.
 */
public class CommonErrorListener extends BaseResponseListener implements ErrorCallback<JSONObject> {

    // ////////////////////////http error////////////////////
    @Override
    public void onErrorResponse(VolleyError error) {
        super.getRequestCode();
        LogUtils.logErrorWithException("CommonErrorListener:onErrorResponse", "onErrorResponse", error);

        // Only when error.networkResponse is non-null is its data decoded as UTF-8 and passed on
        // as JSON; otherwise the log line above is the only effect.
        if (null != error.networkResponse) {
            String errorString = null;

            try {
                // If decoding fails, errorString stays null for the parse below.
                errorString = new String(error.networkResponse.data, "UTF-8");
                LogUtils.logInfo("errorString:", errorString);
            } catch (UnsupportedEncodingException e) {
                LogUtils.logErrorWithException("CommonErrorListener:onErrorResponse",
                        "UnsupportedEncodingException", e);
            }

            try {
                // Only a body that is a JSON object reaches onError; a body like "Not found" or
                // "[]" is just logged as a JSONException.
                JSONObject jo = new JSONObject(errorString);
                onError(jo);
            } catch (JSONException e) {
                LogUtils.logErrorWithException("CommonErrorListener:onErrorResponse",
                        "JSONException", e);
            }

        }
    }

    // ////////////////////////business error////////////////////
    @Override
    public void onError(JSONObject errorObj) {
        super.getRequestCode();
        String errorCode = errorObj.optString("c");
        boolean loginRequired = ResultCode.LoginRequired.name().equals(errorCode);

        // Logs the whole object, for example {"c":"LoginRequired"}.
        LogUtils.logErrorMessage("CommonErrorListener:onBizErrorResponse", errorObj.toString());
    }
}
