/*
 * Shows short toasts that state the input rules for the email, username, nickname and password
 * fields. Each method joins a notice string resource, the min and max lengths from AppSettings and
 * a character-rule suffix resource into one message. Like any Toast, they must be called on a
 * thread with a Looper, normally the main thread.
 */
package com.caltano.util;

import android.content.Context;
import android.widget.Toast;

import com.caltano.AppSettings;
import com.caltano.R;

public final class ToastUtils {

    public static void showFirstToast(Context context) {
        String notice = context.getString(R.string.email_length_notice);
        String suffix = context.getString(R.string.alphanumeric_underline_at_dot_notice);
        AppSettings settings = AppSettings.getInstance();

        // The message is "notice min - max" followed directly by the suffix with no space between
        // them; for example, notice "Email length" with 6 and 30 gives "Email length 6 - 30" and
        // then the suffix.
        StringBuffer buffer = new StringBuffer();
        buffer.append(notice).append(" ");
        buffer.append(settings.getMinEmailLength());
        buffer.append(" - ").append(settings.getMaxEmailLength());
        buffer.append(suffix);

        Toast.makeText(context, buffer.toString(), Toast.LENGTH_SHORT).show();
    }

    public static void showSecondToast(Context context) {
        String notice = context.getString(R.string.username_length_notice);
        String suffix = context.getString(R.string.alphanumeric_and_underline_notice);
        AppSettings settings = AppSettings.getInstance();

        // Same layout as showFirstToast, using the username bounds from settings.
        StringBuffer buffer = new StringBuffer();
        buffer.append(notice).append(" ");
        buffer.append(settings.getMinUsernameLength());
        buffer.append(" - ").append(settings.getMaxUsernameLength());
        buffer.append(suffix);

        Toast.makeText(context, buffer.toString(), Toast.LENGTH_SHORT).show();
    }

    public static void showThirdToast(Context context) {
        String notice = context.getString(R.string.nickname_length_notice);
        String suffix = context.getString(R.string.nickname_chars_notice);
        AppSettings settings = AppSettings.getInstance();

        // Same layout as showFirstToast, using the nickname bounds from settings.
        StringBuffer buffer = new StringBuffer();
        buffer.append(notice).append(" ");
        buffer.append(settings.getMinNicknameLength());
        buffer.append(" - ").append(settings.getMaxNicknameLength());
        buffer.append(suffix);

        Toast.makeText(context, buffer.toString(), Toast.LENGTH_SHORT).show();
    }

    public static void showFourthToast(Context context) {
        String notice = context.getString(R.string.password_length_notice);
        String suffix = context.getString(R.string.password_chars_notice);
        AppSettings settings = AppSettings.getInstance();

        // Same layout as showFirstToast, using the password bounds from settings.
        StringBuffer buffer = new StringBuffer();
        buffer.append(notice).append(" ");
        buffer.append(settings.getMinPasswordLength());
        buffer.append(" - ").append(settings.getMaxPasswordLength());
        buffer.append(suffix);

        Toast.makeText(context, buffer.toString(), Toast.LENGTH_SHORT).show();
    }
}
