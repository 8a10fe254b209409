/*
 * Forwards a tap on the first menu item to onItemOne when a listener is set, then dismisses the
 * menu.
 */
package com.caltano.view.popup;

import android.view.View;

final class FirstItemClickListener implements View.OnClickListener {
    final PopupMenu popup;

    FirstItemClickListener(PopupMenu popup) {
        this.popup = popup;
    }

	@Override
	public final void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onItemOne();
		}
		popup.dismiss();
	}
}
