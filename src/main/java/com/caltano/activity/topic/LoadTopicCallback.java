/*
 * Success listener for a topic request that fills the activity's topic, cover picture and picture
 * fields from the topic id fixed at construction. It then publishes the topic on the default
 * EventBus and, unless the activity is finishing, posts a success runnable to the UI thread; the
 * activity's fields are shared state read by the other runnables.
 */
package com.caltano.activity.topic;

import android.net.Uri;

import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;
import de.greenrobot.event.EventBus;

final class LoadTopicCallback extends EmptyResultListener {

    final TopicManagerActivity activity;

    private String topicId;

    public LoadTopicCallback(TopicManagerActivity activity, String id) {
        this.activity = activity;
        topicId = id;
    }

    @Override
    public final void onResponse(JSONObject result) {
        super.onResponse(result);

        activity.topic.setContentId(topicId);
        activity.topic.setContentDetail(null);
        activity.topic.setContentType(Integer.valueOf(3));
        activity.topic.setContentTag(null);

        activity.coverPicture.setId(topicId);
        activity.coverPicture.setPointType(Integer.valueOf(3));
        activity.coverPicture.setPageDetail((String)null);
        // Read back from coverPicture after its id is set, so pictureId always equals topicId
        // here.
        activity.pictureId = activity.coverPicture.getId();

        activity.pictureUri = Uri.parse(PictureUrls.buildPicUrl(activity.pictureId, 3));
        activity.pictureSource = -1;

        activity.picture = new GeoPlace();
        activity.picture.setId(activity.coverPicture.getId());
        activity.picture.setPointType(Integer.valueOf(3));
        activity.picture.setPageDetail((String)null);

        EventBus.getDefault().post(activity.topic);

        // Only the UI step is skipped while the activity is finishing; the field updates and the
        // event post above have already happened.
        if(!activity.isFinishing()) {
            activity.runOnUiThread(new SaveSuccessRunnable(this));
         }
    }
}
