/*
 * Closes a popup once its exit animation ends, by calling superDismiss, which skips the animated
 * dismiss override.
 */
package com.caltano.view.popup;

import android.view.animation.Animation;

final class DismissAnimationListener implements Animation.AnimationListener {
	final BasePopupWindow popup;

	DismissAnimationListener(BasePopupWindow popup) {
		this.popup = popup;
	}

    @Override
    public final void onAnimationEnd(Animation animation) {
    	popup.superDismiss();
    }

    @Override
	public final void onAnimationRepeat(Animation animation) {
    }

    @Override
	public final void onAnimationStart(Animation animation) {
    }
}
