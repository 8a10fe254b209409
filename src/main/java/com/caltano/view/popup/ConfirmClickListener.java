/*
 * Handles the confirm button: it passes the current title and description text to the listener, if
 * one is set, then dismisses. The text is read only when a listener exists.
 */
package com.caltano.view.popup;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final InputPopupWindow popup;

    ConfirmClickListener(InputPopupWindow popup) {
        this.popup = popup;
    }

	@Override
	public final void onClick(View v) {
		if (popup.listener != null) {
			String title = popup.titleEdit.getText().toString();
			String description = popup.descEdit.getText().toString();
			popup.listener.onInput(title, description);
		}
		popup.dismiss();
	}
}
