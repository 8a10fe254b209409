/*
 * Applies a successful save to the activity's in-memory topic. Each non-blank summary, description
 * or tag replaces the stored one, and a non-blank tag also copies the chosen picture into the
 * cover and redraws it. The updated topic is posted on EventBus. A picture path then goes through
 * submitTopic; otherwise SaveTopicSuccessRunnable ends the save on the UI thread.
 */
package com.caltano.activity.topic;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import com.caltano.business.request.listener.EmptyResultListener;
import de.greenrobot.event.EventBus;

final class SaveTopicResponseListener extends EmptyResultListener {
    
    public SaveTopicResponseListener(
            TopicManagerActivity managerActivity,
            String routeId, String name, String description,
            String tag, String picturePath) {
        activity = managerActivity;
        topicId = routeId;
        title = name;
        intro = description;
        tagLine = tag;
        uploadPath = picturePath;
    }

    public final void onResponse(JSONObject response) {
        super.onResponse(response);
        // A blank value leaves the stored field as it is.
        if (StringUtils.isNotBlank(title)) {
            activity.topic.setSummary(title);
        }
        if (StringUtils.isNotBlank(intro))
            activity.topic.setDescription(intro);
        if (StringUtils.isNotBlank(tagLine)) {
            activity.topic.setContentTag(tagLine);
            // The cover changes only together with a non-blank tag. It takes the chosen picture's
            // id, point type and page detail, then showTopicPicture redraws the cover view.
            activity.coverPicture.setId(activity.picture.getId());
            activity.coverPicture.setPointType(activity.picture.getPointType());
            activity.coverPicture.setPageDetail(activity.picture.getPageDetail());
            activity.showTopicPicture(activity.coverView, activity.coverPicture);
        }
        // Subscribers receive the same topic object that the activity holds.
        EventBus.getDefault().post(activity.topic);
        // With a picture path the save continues through submitTopic, and no toast or finish
        // happens here.
        if (StringUtils.isNotBlank(uploadPath))
            activity.submitTopic(topicId, uploadPath, false);
        else
            activity.runOnUiThread(new SaveTopicSuccessRunnable(this));
    }

    final TopicManagerActivity activity;
    private String topicId;
    private String title;
    private String intro;
    private String tagLine;
    private String uploadPath;
}
