/*
 * Click listener that, on any click, records the picture-management guide as dismissed through the
 * settings object, then hides the fragment's upload button and hint view by setting both to GONE.
 */
package com.caltano.activity.topic;

import android.view.View;

import com.caltano.AppSettings;

final class HideViewsClickListener implements View.OnClickListener {

    final TopicPicturesFragment presenter;

    private final AppSettings settings;

    HideViewsClickListener(
        TopicPicturesFragment presenters, AppSettings appSettings) {
        presenter = presenters;
        settings = appSettings;
    }

    @Override
    public final void onClick(View view) {
        settings.dismissGuideManageTopicPictures();
        presenter.uploadButton.setVisibility(View.GONE);
        presenter.hintView.setVisibility(View.GONE);
    }
}
