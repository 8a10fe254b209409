/*
 * Reads the upload target from the server's reply and starts AvatarUploadTask. The task gets the
 * current access key as its file name, "pi" as picture id and "ut" as avatar name. A missing key
 * raises JSONException, which logs and shows the failure toast on the main thread.
 */
package com.caltano.activity;

import com.caltano.AppSettings;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadListener extends EmptyResultListener {
	final ProfileActivity	activity;
	private String			avatarUrl;
	private String			avatarName;

	public AvatarUploadListener(final ProfileActivity activity, final String avatarUrl, final String avatarName) {
		super();
		this.activity = activity;
		this.avatarUrl = avatarUrl;
		this.avatarName = avatarName;
	}

	@Override
	public final void onResponse(final JSONObject json) {
		super.onResponse(json);
		try {
			/*
			 * get upload url
			 */
			final String url = json.getString("ur");
			final String pictureId = json.getString("pi");
			final String ut = json.getString("ut");
			// The value is unused, but reading it sends a reply without "sq" down the
			// JSONException path.
			json.getString("sq");
			// Plain concatenation: ur "base/" and ut "x1" give "base/x1", with no separator added.
			final String uploadUrl = new StringBuilder(url).append(ut).toString();
			new AvatarUploadTask(activity)
					.setFileName(AppSettings.currentAccessKey())
					.setPictureId(pictureId)
					.setAvatarName(ut)
					.setUploadUrl(uploadUrl)
					.execute();
		} catch (final JSONException exception) {
			LogUtils.logErrorWithException("AvatarRspListener::onResponse", "JSONException", exception);
			activity.runOnUiThread(new AvatarResponseFailedToastRunnable(this));
		}
	}
}
