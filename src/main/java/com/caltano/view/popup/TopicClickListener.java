/*
 * Opens PostNewTopicActivity when no callback is set, then dismisses in either case.
 */
package com.caltano.view.popup;

import android.content.Intent;
import android.view.View;

import com.caltano.App;
import com.caltano.activity.post.PostNewTopicActivity;

final class TopicClickListener implements View.OnClickListener {
    final MorePopupWindow popup;

    TopicClickListener(MorePopupWindow popup) {
        this.popup = popup;
    }

	@Override
	public final void onClick(View v) {
		if (popup.callback == null) {
			// Default action is to start PostNewTopicActivity
	        Intent intent = new Intent(App.getContext(), PostNewTopicActivity.class);
			// The Intent's context supplies only the package; the launch uses the context the
			// popup was built with.
			popup.getContext().startActivity(intent);
		}
		popup.dismiss();
	}
}
