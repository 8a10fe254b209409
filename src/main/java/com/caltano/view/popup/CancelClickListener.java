/*
 * Handles the cancel button: it tells the listener, if one is set, with a null title and
 * description, then starts the animated dismiss.
 */
package com.caltano.view.popup;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final InputPopupWindow popup;

    CancelClickListener(InputPopupWindow popup) {
        this.popup = popup;
    }

	@Override
	public final void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onInput(null, null);
		}
		popup.dismiss();
	}
}
