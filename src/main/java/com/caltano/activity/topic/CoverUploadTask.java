/*
 * Uploads a local picture file to a given URL on a background thread, retrying up to the count in
 * AppSettings, then reports back on the UI thread. Callers chain the setters to supply the URL,
 * topic id, user id, cover name and picture path, then call execute. On success onPostExecute
 * passes the topic id, user id and cover name to the activity's postTopicContent. On failure it
 * clears the activity's modified flag and posts CoverUploadFailedRunnable.
 */
package com.caltano.activity.topic;

import android.os.AsyncTask;

import com.caltano.AppSettings;
import com.caltano.util.LogUtils;
import com.caltano.util.NetworkUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

final class CoverUploadTask extends AsyncTask<Void, Void, Boolean> {
    
    public CoverUploadTask(TopicManagerActivity managerActivity) {
        activity = managerActivity;
    }
    
    private Boolean uploadPicture() {
        int retryAmount;
        boolean sucCode;
        sucCode = false;
        try {
            LogUtils.logInfo("UploadNewCoverTask::doInBackground", "upload url: " + uploadUrl
                    + " picture : " + picturePath);
            retryAmount = AppSettings.getInstance().getUploadRetryAmount();
            // The loop stops at the first success: if the uploads return false and then true with
            // a retry amount of 3, it runs twice. A retry amount of 0 or less makes no attempt and
            // yields false. The URL is parsed again on every attempt.
            for (int retry = 0; !sucCode && retry < retryAmount; retry++)
                sucCode = NetworkUtils.uploadPicture(new URL(uploadUrl), picturePath);

        } catch (MalformedURLException e) {
            // Either exception ends the retry loop. The result is still false here, because the
            // loop only continues while sucCode is false.
            LogUtils.logErrorWithException("UploadNewCoverTask::doInBackground",
                    "upload picture MalformedURLException", e);
        } catch (IOException e) {
            LogUtils.logErrorWithException("UploadNewCoverTask::doInBackground",
                    "upload picture IOException", e);
        }
        return sucCode;
    }

    /**
     * Each setter returns this so the calls chain. The values are read later by doInBackground and
     * onPostExecute, so set them before execute.
     */
    public CoverUploadTask setUploadUrl(String value) {
        uploadUrl = value;
        return this;
    }

    public CoverUploadTask setTopicId(String value) {
        topicId = value;
        return this;
    }

    public CoverUploadTask setUserId(String value) {
        userId = value;
        return this;
    }

    public CoverUploadTask setCoverName(String value) {
        coverName = value;
        return this;
    }

    public CoverUploadTask setPicturePath(String value) {
        picturePath = value;
        return this;
    }

    protected Boolean doInBackground(Void[] nothing) {
        return uploadPicture();
    }

    /**
     * Runs on the UI thread after doInBackground. Success continues the save through
     * postTopicContent, and no toast is shown here.
     */
    protected void onPostExecute(Boolean success) {
        if (success.booleanValue())
            activity.postTopicContent(topicId, userId, coverName);
        else {
            LogUtils.logWarning("UploadNewCoverTask::onPostExecute", "upload new cover failed: "
                    + coverName);
            activity.modified = false;
            activity.runOnUiThread(new CoverUploadFailedRunnable(this));
        }
    }

    final TopicManagerActivity activity;
    private String uploadUrl;
    private String topicId;
    private String userId;
    private String coverName;
    private String picturePath;
}
