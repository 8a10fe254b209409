/*
 * Opens PostPicturesActivity when no callback is set, then dismisses in either case.
 */
package com.caltano.view.popup;

import android.content.Intent;
import android.view.View;

import com.caltano.App;
import com.caltano.activity.post.PostPicturesActivity;

final class PicturesClickListener implements View.OnClickListener {
    final MorePopupWindow popup;
    
    PicturesClickListener(MorePopupWindow popup) {
        this.popup = popup;
    }

	@Override
	public final void onClick(View v) {
		if (popup.callback == null) {
			// Default action is to start PostPicturesActivity
	        Intent intent = new Intent(App.getContext(), PostPicturesActivity.class);
			// The Intent's context supplies only the package; the launch uses the context the
			// popup was built with.
			popup.getContext().startActivity(intent);
		}
		popup.dismiss();
	}
}
