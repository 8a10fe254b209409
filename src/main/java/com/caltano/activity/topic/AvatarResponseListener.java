/*
 * Handles a JSON response by reading a URL prefix, an optional user id and the first entry of the
 * "ps" array, then starting a CoverUploadTask with the combined upload URL and the stored picture
 * path. A missing or empty array posts EmptyAvatarRunnable to the UI thread. A parse error clears
 * the activity's modified flag and posts AvatarErrorRunnable.
 */
package com.caltano.activity.topic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

final class AvatarResponseListener extends EmptyResultListener {

	public AvatarResponseListener(TopicManagerActivity managerActivity,
			String routeId, String filePath) {
		activity = managerActivity;
		topicId = routeId;
		picturePath = filePath;
	}

	public final void onResponse(JSONObject response) {
		super.onResponse(response);
		try {
			// getString throws when "ur" is absent, which sends control to the catch block; a
			// missing "ci" just becomes an empty string through optString.
			String urlPrefix = response.getString("ur");
			String userId = response.optString("ci");
			JSONArray jsonArray = response.optJSONArray("ps");
			if (jsonArray == null || jsonArray.length() == 0) {
				activity.runOnUiThread(new EmptyAvatarRunnable(this));
				return;
			}
			JSONObject jsonPicture = jsonArray.getJSONObject(0);
			String pictureId = jsonPicture.getString("id");
			String uploadUrl = jsonPicture.getString("ut");
			// The upload URL is the prefix followed by the entry's "ut" value, e.g. prefix "A" and
			// "ut" "B" give "AB".
			new CoverUploadTask(activity).setTopicId(topicId)
					.setUserId(userId).setCoverName(pictureId)
					.setUploadUrl((new StringBuilder())
							.append(urlPrefix).append(uploadUrl).toString())
					.setPicturePath(picturePath).execute(new Void[0]);
		} catch (JSONException e) {
			LogUtils.logErrorWithException("AvatarRspListener::onResponse",
					"JSONException", e);
			// The save-success runnables finish the activity only while modified is set, so this
			// flag is reset before the failure toast is posted.
			activity.modified = false;
			activity.runOnUiThread(new AvatarErrorRunnable(this));
		}
	}

	final TopicManagerActivity activity;
	private String topicId;
	private String picturePath;
}
