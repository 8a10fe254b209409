/*
 * Thin wrappers over android.util.Log that drop a message unless the matching AppSettings level
 * check passes on that call; reverseGeocode's failures go through logWarning.
 */
package com.caltano.util;

import android.util.Log;

import com.caltano.AppSettings;

public final class LogUtils {

    public static void logVerbose(String tag, String message) {
        if (AppSettings.isVerboseLoggable()) {
            Log.v(tag, message);
        }
    }

    /**
     * Shares the error-level check with logErrorMessage and also passes the throwable, so its
     * stack trace is logged.
     */
    public static void logErrorWithException(String tag, String message, Throwable t) {
        if (AppSettings.isErrorLoggable()) {
            Log.e(tag, message, t);
        }
    }

    public static void logDebug(String tag, String message) {
        if (AppSettings.isDebugLoggable()) {
            Log.d(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (AppSettings.isInfoLoggable()) {
            Log.i(tag, message);
        }
    }

    public static void logWarning(String tag, String message) {
        if (AppSettings.isWarnLoggable()) {
            Log.w(tag, message);
        }
    }

    public static void logErrorMessage(String tag, String message) {
        if (AppSettings.isErrorLoggable()) {
            Log.e(tag, message);
        }
    }
}
