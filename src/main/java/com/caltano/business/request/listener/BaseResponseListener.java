package com.caltano.business.request.listener;

import android.content.Context;

import com.caltano.business.request.RequestBindable;
import com.caltano.business.code.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base Response Listener.
 */
public class BaseResponseListener implements RequestBindable {

    /** Context. */
    protected Context context;
    /** request code. */
    protected Integer requestCode;


    /**
     * ResultCode json.
     *
     * @param what what.
     * @return JSONObject.
     */
    public static JSONObject toErrorJson(ResultCode what) {
        // A null argument maps to InternalError, so the result always carries a "c" key.
        JSONObject jo = new JSONObject();

        try {
            // All error objects use the key "c", the same key that error bodies are read from with
            // optString("c").
            jo.put("c", what == null ? ResultCode.InternalError.name() : what.name());
        } catch (JSONException e) {
            // do nothing
        }

        return jo;
    }

    /**
     * Message json.
     *
     * @param message message.
     * @return JSONObject.
     */
    public static JSONObject toMessageJson(String message) {
        // The message is stored as given under "c"; org.json drops a key put with a null value, so
        // a null message gives an empty object.
        JSONObject jo = new JSONObject();

        try {
            jo.put("c", message);
        } catch (JSONException e) {
            // do nothing
        }

        return jo;
    }

    /**
     * Internal error json.
     *
     * @return JSONObject.
     */
    public static JSONObject internalErrorJson() {
        JSONObject jo = new JSONObject();

        try {
            // Same object as toErrorJson(ResultCode.InternalError).
            jo.put("c", ResultCode.InternalError.name());
        } catch (JSONException e) {
            // do nothing
        }

        return jo;
    }

    /**
     * Get context.
     *
     * @return Context.
     */
    public final Context getContext() {
        return context;
    }

    /**
     * @param context the context to set
     */
    @Override
    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * @param requestCode the requestCode to set
     */
    @Override
    public final void setRequestId(Integer requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Get request code.
     *
     * @return Request Code.
     */
    public final Integer getRequestCode() {
        return requestCode;
    }

}
