/*
 * Forwards a tap on the third menu item to onItemThree when a listener is set, then dismisses the
 * menu.
 */
package com.caltano.view.popup;

import android.view.View;

final class ThirdItemClickListener implements View.OnClickListener {
    final PopupMenu popup;

    ThirdItemClickListener(PopupMenu popup) {
        this.popup = popup;
    }

	@Override
	public final void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onItemThree();
		}
		popup.dismiss();
	}
}
