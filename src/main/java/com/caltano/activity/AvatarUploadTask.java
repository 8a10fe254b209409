/*
 * Uploads the avatar file from the avatar directory on a background thread and reports to
 * ProfileActivity on the main thread. The builder setters must be called before execute(), because
 * doInBackground reads their fields. On success it calls confirmAvatar with file name, picture id
 * and avatar name. On failure it clears mIsFinishing and shows the upload-failed toast.
 */
package com.caltano.activity;

import android.os.AsyncTask;

import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.util.LogUtils;
import com.caltano.util.NetworkUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

final class AvatarUploadTask extends AsyncTask<Void, Void, Boolean> {
	final ProfileActivity		activity;
	private String				uploadUrl;
	private String				pictureId;
	private String				avatarName;
	private String				fileName;

	public AvatarUploadTask(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Tries the upload up to getUploadRetryAmount() times and stops at the first success. With an
	 * amount of 3, a failure followed by a success makes two calls. An amount of 0 or less makes
	 * no call and returns false.
	 */
	private Boolean uploadAvatar() {
		final String uploadURL = uploadUrl;
		final String picture = new StringBuilder(String.valueOf(AppResources.getAvatarDir())).append(fileName).toString();
		try {
			LogUtils.logInfo("UploadAvatarTask::doInBackground", "upload url: " + uploadURL + " picture : " + picture);
			int requestCount = 0;
			boolean requestResult = false;
			int maxRequestCount = AppSettings.getInstance().getUploadRetryAmount();
			// retry the upload until it succeeds or the retry amount is reached
			while (!requestResult && requestCount++ < maxRequestCount) {
				// The catches sit outside the loop, so a malformed URL or an IOException ends
				// every remaining attempt and the method returns false.
				requestResult = NetworkUtils.uploadPicture(new URL(uploadURL), picture);
			}
			return requestResult;
		} catch (final MalformedURLException e) {
			LogUtils.logErrorWithException("UploadAvatarTask::doInBackground", "upload picture MalformedURLException", e);
		} catch (final IOException e) {
			LogUtils.logErrorWithException("UploadAvatarTask::doInBackground", "upload picture IOException", e);
		}
		return false;
	}

	public final AvatarUploadTask setUploadUrl(final String uploadUrl) {
		this.uploadUrl = uploadUrl;
		return this;
	}

	public final AvatarUploadTask setAvatarName(final String avatarName) {
		this.avatarName = avatarName;
		return this;
	}

	public final AvatarUploadTask setPictureId(final String pictureId) {
		this.pictureId = pictureId;
		return this;
	}

	public final AvatarUploadTask setFileName(final String fileName) {
		this.fileName = fileName;
		return this;
	}

	@Override
	protected final Boolean doInBackground(final Void... args) {
		return uploadAvatar();
	}

	@Override
	protected final void onPostExecute(final Boolean result) {
		if (result) {
			activity.confirmAvatar(fileName, pictureId, avatarName);
		} else {
			LogUtils.logWarning("UploadAvatarTask::onPostExecute", "upload picture failed - pictureId: " + pictureId);
			// onPostExecute already runs on the main thread, so runOnUiThread runs the runnable at
			// once.
			activity.mIsFinishing = false;
			activity.runOnUiThread(new AvatarUploadFailedToastRunnable(this));
		}
	}
}
