/*
 * Closes the popup with its animated dismiss when the mask is tapped.
 */
package com.caltano.view.popup;

import android.view.View;

final class MaskClickListener implements View.OnClickListener {
    final BasePopupWindow popup;

    MaskClickListener(BasePopupWindow popup) {
        this.popup = popup;
    }

	@Override
	public final void onClick(View v) {
        popup.dismiss();
	}
}
