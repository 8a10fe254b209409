/*
 * Builds styled dialog texts and shows alert dialogs that use the shared default_dialog layout.
 * Each cached getter formats its string resource with the Roboto typeface picked by
 * AppResources.maxCount and keeps the result in a static field from the first call on.
 * getStringRes and getStringText format anew on every call. showDialog and showTextDialog inflate
 * the layout, set the title and message, and add a button only for a non-null listener; the other
 * show methods supply the default title and the shared positive and negative texts.
 */
package com.caltano.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.view.TextFormatter;

public final class DialogHelper {

    /**
     * Lazily filled caches, one per text; null means the text has not been formatted yet. Access
     * is not synchronized, so two threads racing on the first call may each format it, and the
     * later write is kept.
     */
    private static CharSequence cachedCancelText = null;

    private static CharSequence cachedConfirmText = null;

    private static CharSequence cachedDeleteText = null;

    private static CharSequence cachedDialogTitle = null;

    private static CharSequence cachedErrorText = null;

    private static CharSequence cachedLabel = null;

    private static CharSequence cachedMessage = null;

    private static CharSequence cachedNegativeText = null;

    private static CharSequence cachedPositiveText = null;

    private static CharSequence cachedRetryText = null;

    /**
     * Formats R.string.cancel on the first call and returns the cached value after that; it needs
     * the App context and typeface manager to be usable at that time.
     */
    public static CharSequence getCancelText() {
        if (cachedCancelText == null) {
            cachedCancelText =
                    TextFormatter.format(R.string.cancel,
                            com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(App.getContext(), AppResources.maxCount));
        }
        return cachedCancelText;
    }

    /**
     * Same lazy pattern as getCancelText, for the ok string.
     */
    public static CharSequence getConfirmText() {
        if (cachedConfirmText == null) {
            cachedConfirmText =
                    TextFormatter.format(R.string.ok,
                            com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(App.getContext(), AppResources.maxCount));
        }
        return cachedConfirmText;
    }

    public static CharSequence getDeleteText() {
        if (cachedDeleteText == null) {
            cachedDeleteText =
                    TextFormatter.format(R.string.delete,
                            com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(App.getContext(), AppResources.maxCount));
        }
        return cachedDeleteText;
    }

    public static CharSequence getDialogTitle() {
        if (cachedDialogTitle == null) {
            cachedDialogTitle =
                    TextFormatter.format(R.string.title,
                            com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(App.getContext(), AppResources.maxCount));
        }
        return cachedDialogTitle;
    }

    public static CharSequence getErrorText() {
        if (cachedErrorText == null) {
            cachedErrorText =
                    TextFormatter.format(R.string.error,
                            com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(App.getContext(), AppResources.maxCount));
        }
        return cachedErrorText;
    }

    public static CharSequence getMessage() {
        if (cachedMessage == null) {
            cachedMessage =
                    TextFormatter.format(R.string.message,
                            com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(App.getContext(), AppResources.maxCount));
        }
        return cachedMessage;
    }

    /**
     * Private; used only by showDefaultDialog and showMessageDialog as the negative button text.
     */
    private static CharSequence getNegativeText() {
        if (cachedNegativeText == null) {
            cachedNegativeText =
                    TextFormatter.format(R.string.negative_text,
                            com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(App.getContext(), AppResources.maxCount));
        }
        return cachedNegativeText;
    }

    /**
     * Private; used only by showDefaultDialog and showMessageDialog as the positive button text.
     */
    private static CharSequence getPositiveText() {
        if (cachedPositiveText == null) {
            cachedPositiveText =
                    TextFormatter.format(R.string.positive_text,
                            com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(App.getContext(), AppResources.maxCount));
        }
        return cachedPositiveText;
    }

    /**
     * ShowProgressRunnable uses this as the progress dialog message.
     */
    public static CharSequence getRetryText() {
        if (cachedRetryText == null) {
            cachedRetryText =
                    TextFormatter.format(R.string.retry,
                            com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(App.getContext(), AppResources.maxCount));
        }
        return cachedRetryText;
    }

    /**
     * Not cached: each call obtains the typeface and formats the resource again.
     */
    public static CharSequence getStringRes(int iRes) {
        return TextFormatter.format(iRes,
                com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(App.getContext(), AppResources.maxCount));
    }

    /**
     * Formats a runtime string instead of a resource id; also not cached.
     */
    public static CharSequence getStringText(String value) {
        return TextFormatter.format(value,
                com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(App.getContext(), AppResources.maxCount));
    }

    /**
     * Fixed title and message resources with the shared button texts; a null listener drops its
     * button, so passing both null shows a dialog without buttons.
     */
    public static void showDefaultDialog(Context context,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        showDialog(context, R.string.dialog_title, R.string.dialog_message,
                getPositiveText(), getNegativeText(), positiveListener, negativeListener);
    }

    /**
     * Title and message are resource ids set on the inflated layout's text views instead of
     * through the builder. A button is added only when its listener is non-null, and its text is
     * ignored otherwise.
     */
    public static void showDialog(Context context, int titleRes, int messageRes,
            CharSequence positiveText, CharSequence negativeText, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        // Inflated with a null parent because the builder attaches it as the dialog's content
        // view.
        View customView = View.inflate(context, R.layout.default_dialog, null);

        TextView messageTextView = (TextView) customView.findViewById(R.id.dialogTextMessage);
        messageTextView.setText(messageRes);

        TextView titleTextView = (TextView) customView.findViewById(R.id.dialogTextTitle);
        titleTextView.setText(titleRes);

        dialogBuilder.setView(customView);

        if (positiveListener != null) {
            dialogBuilder.setPositiveButton(positiveText, positiveListener);
        }

        if (negativeListener != null) {
            dialogBuilder.setNegativeButton(negativeText, negativeListener);
        }

        // The dialog is not returned, so callers cannot dismiss it themselves; its buttons or a
        // cancel close it.
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Like showDefaultDialog, except that the caller chooses the message resource.
     */
    public static void showMessageDialog(Context context, int msgRes, android.content.DialogInterface.OnClickListener positiveButtonListener, android.content.DialogInterface.OnClickListener negativeButtonListener)
    {
        showDialog(context, R.string.dialog_title, msgRes, getPositiveText(), getNegativeText(), positiveButtonListener, negativeButtonListener);
    }

    /**
     * Same layout and button rules as showDialog, but the title and message are plain strings set
     * as given, without TextFormatter styling.
     */
    public static void showTextDialog(Context context, String sTitle, String sMessage,
            CharSequence positiveText, CharSequence negativeText,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener
            ) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        View customView = View.inflate(context, R.layout.default_dialog, null);

        TextView messageTextView = (TextView) customView.findViewById(R.id.dialogTextMessage);
        messageTextView.setText(sMessage);

        TextView titleTextView = (TextView) customView.findViewById(R.id.dialogTextTitle);
        titleTextView.setText(sTitle);

        dialogBuilder.setView(customView);

        if (positiveListener != null) {
            dialogBuilder.setPositiveButton(positiveText, positiveListener);
        }

        if (negativeListener != null) {
            dialogBuilder.setNegativeButton(negativeText, negativeListener);
        }

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

}
