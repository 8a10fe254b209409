/*
 * Makes the panel consume taps without any action, so they never reach the view behind it.
 */
package com.caltano.view.popup;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
    final BasePopupWindow popup;

    PanelClickListener(BasePopupWindow popup) {
        this.popup = popup;
    }

	@Override
	public final void onClick(View v) {
        // Panel do not dismiss the window
	}
}
