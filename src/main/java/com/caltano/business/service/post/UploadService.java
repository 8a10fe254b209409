/*
 * Uploads locally stored photo records to their upload URLs as a background service, then hands
 * the successful ones to ConfirmService. Callers use startPictures, startSeries or startTopic,
 * which check their arguments and send an intent. onHandleIntent unpacks that intent, sets up the
 * notification, holds the wake lock and calls processRecords. processRecords walks the record ids,
 * streams each file through uploadFile under a retry limit and updates photo statuses through
 * CommonUtils. The success and failure counters are instance fields reset for each non-null
 * intent, and the notification is replaced by the one each matched intent carries. Plain picture
 * uploads carry on past a failed picture, while series and topic uploads stop the whole post at
 * the first failure.
 */
package com.caltano.business.service.post;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.PowerManager;

import com.caltano.App;
import com.caltano.R;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.util.LogUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class UploadService
extends BaseService {
    private static final String serviceName = PostService.class.getName();
    /**
     * Running totals for the current intent. processRecords bumps them with a pre-increment inside
     * the notification calls, so each shown value already counts the record just finished.
     */
    private int successCount = 0;
    private int failCount = 0;

    public UploadService() {
        super(serviceName);
    }

    /**
     * Starts the service with an action that matches no branch in onHandleIntent, so handling it
     * only resets the counters and does nothing else.
     */
    public static void startUpload(Context context) {
        Intent startIntent = new Intent(context, UploadService.class);
        startIntent.setAction("com.caltano.uploadservice.action.none");
        context.startService(startIntent);
    }

    /**
     * Uploads the given records in list order and reports through this.notification. The mode is
     * chosen by parentId, not postType. A blank parentId means plain pictures, and each success is
     * confirmed at once. Otherwise it is a series or topic upload: every record must succeed, and
     * one confirm call is queued at the end with postType choosing between them (3 series, 4
     * topic). Any exception escapes to onHandleIntent, which marks every record in recordIds as
     * -2.
     */
    private void processRecords(String postId, ArrayList<Integer> recordIds, String confirmId, String parentId, int postType) {
        TableDao dao = new TableDao(App.getContext(), new PhotoTable());
        int retryAmount = AppSettings.getInstance().getUploadRetryAmount();
        ArrayList<String> pictureIds = new ArrayList<>();
        ArrayList<String> uploadTokens = new ArrayList<>();
        String cameraDir = AppResources.getCameraDir();
        int recordAmount = recordIds.size();
        // no series or topic id means a plain picture upload
        boolean picturesOnly = StringUtils.isBlank(parentId);
        // Shows progress 1 of 100 for record 1 before any bytes are sent, so the notification
        // appears right away.
        updateProgressNotification(this.notification, 1L, 100L, 1, recordAmount);
        for (int index = 0; index < recordAmount; index++) {
            Integer recordId = recordIds.get(index);
            // Status 2 is written before the record is even read, so the row changes even if its
            // lookup then finds nothing.
            CommonUtils.updatePhotoStatusById(recordId, 2);
            String pictureId = null;
            String uploadToken = null;
            boolean uploaded = true;
            Cursor cursor = null;
            try {
                // A record id with no matching row counts as a failed upload, the same as a
                // transfer that ran out of retries.
                cursor = dao.query(PhotoQuery.byId(Long.valueOf(recordId.longValue())));
                if (cursor.moveToFirst()) {
                    PictureRecord record = PictureRecord.fromCursor(cursor);
                    pictureId = record.getPictureId();
                    uploadToken = record.getUploadToken();
                    String uploadUrl = record.getUploadUrl();
                    String file = record.getFile();
                    long origId = record.getOrigId();
                    int orientation = record.getOrientation();
                    this.notification.loadLargeIcon(origId, orientation, file);
                    // retry the upload until it succeeds or the retry amount is used up
                    int attempt = 1;
                    // The URL is the stored upload URL with the token appended, and the file path
                    // is the camera directory with the stored file name appended. No separator is
                    // added to either.
                    while (!this.uploadFile(index, recordAmount, String.valueOf(uploadUrl) + uploadToken, String.valueOf(cameraDir) + file)) {
                        if (attempt >= retryAmount) {
                            uploaded = false;
                            break;
                        }
                        attempt++;
                    }
                } else {
                    uploaded = false;
                }
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // pictureIds and uploadTokens collect only successful records. An empty pictureIds
            // after the loop leads to the failure notification at the end.
            if (uploaded) {
                pictureIds.add(pictureId);
                uploadTokens.add(uploadToken);
                CommonUtils.updatePhotoStatusById(recordId, 9);
                showProgressNotification(this.notification, ++this.successCount, this.failCount);
                // In picture mode each picture is confirmed as soon as it uploads, rather than in
                // one batch after the loop.
                if (picturesOnly) {
                    ConfirmService.enqueuePictureConfirm(App.getContext(), postId, pictureId, uploadToken, this.notification);
                }
            } else {
                // In series or topic mode one failure marks every photo of the post as -2 and
                // returns at once, so later records are never tried.
                if (!picturesOnly) {
                    CommonUtils.updatePhotoStatusByPostId(postId, -2);
                    showFailureNotification(this.notification);
                    return;
                }
                // In picture mode only this record is marked -2, and the loop moves on to the next
                // one.
                CommonUtils.updatePhotoStatusById(recordId, -2);
                showProgressNotification(this.notification, this.successCount, ++this.failCount);
            }
        }
        if (pictureIds.size() > 0) {
            if (picturesOnly) {
                // When no picture of the post is still active, the notification switches to
                // confirm labels and shows counts for the whole post from CommonUtils, not this
                // run's counters. Otherwise it shows this run's success and fail counts with the
                // flag set to true.
                if (CommonUtils.hasNoActivePictures(postId)) {
                    int completed = CommonUtils.countCompletedPictures(postId);
                    int pending = CommonUtils.countPendingPictures(postId);
                    this.notification.setSubtitle(this.getString(R.string.confirm_completed));
                    this.notification.setCurrentLabel(this.getString(R.string.confirm_successed));
                    this.notification.setTotalLabel(this.getString(R.string.confirm_failed));
                    showStatusNotification(this.notification, completed, pending, false);
                    return;
                }
                showStatusNotification(this.notification, this.successCount, this.failCount, true);
                return;
            }
            // Only reached in series or topic mode, and only when every record uploaded, because
            // any failure returned earlier. A postType other than 3 or 4 leaves confirmed false
            // and takes the failure path below.
            boolean confirmed = false;
            if (postType == 3) {
                confirmed = ConfirmService.enqueueSeriesConfirm(App.getContext(), postId, parentId, confirmId, this.notification);
            } else if (postType == 4) {
                confirmed = ConfirmService.enqueueTopicConfirm(App.getContext(), postId, parentId, confirmId, this.notification);
            }
            if (confirmed) {
                return;
            }
            // A confirm that could not be queued marks the whole post -2, just like a failed
            // upload.
            CommonUtils.updatePhotoStatusByPostId(postId, -2);
        }
        // Reached when nothing uploaded, for example in picture mode with every record failed, or
        // after a series or topic confirm that was refused.
        showFailureNotification(this.notification);
    }

    /**
     * Sends one file as the body of an HTTP PUT and returns true only for response code 200. Any
     * other code, even another 2xx such as 201 or 204, returns false. So does an IOException.
     * processRecords retries on false.
     */
    private boolean uploadFile(int recordIdx, int recordAmount, String url, String filePath) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        DataInputStream input = null;
        OutputStream output = null;
        try {
            AppSettings settings = AppSettings.getInstance();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("PUT");
            connection.setConnectTimeout(settings.getUploadConnectTimeout());
            connection.setReadTimeout(settings.getUploadReadTimeout());
            connection.setRequestProperty("Content-Type", "binary/octet-stream");
            File file = new File(filePath);
            // The length is read once, before streaming, and is used as the progress total. For a
            // 1000-byte file and a 400-byte buffer, progress goes 400, 800, then 1000 of 1000.
            long length = file.length();
            input = new DataInputStream(new FileInputStream(file));
            output = connection.getOutputStream();
            byte[] buffer = new byte[settings.getUploadReadBuffer()];
            long written = 0L;
            int read;
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
                written += (long) read;
                // The record number is shown 1-based, so index 0 of 3 displays as record 1 of 3.
                updateProgressNotification(this.notification, written, length, recordIdx + 1, recordAmount);
            }
            // The body is flushed and closed before getResponseCode, so the request is complete
            // before the response is read.
            output.flush();
            output.close();
            input.close();
            int responseCode = connection.getResponseCode();
            if (200 != responseCode) {
                LogUtils.logWarning("com.caltano.business.service.post.UploadService", "response : " + connection.getResponseMessage());
                String result = "";
                // When the server returned an error body, its lines are joined with no separator
                // and logged for diagnosis. The result does not change.
                if (connection.getErrorStream() != null) {
                    reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result = String.valueOf(result) + line;
                    }
                }
                LogUtils.logWarning("com.caltano.business.service.post.UploadService", "result : " + result);
            }
            LogUtils.logInfo("com.caltano.business.service.post.UploadService", "response code : " + String.valueOf(responseCode));
            return responseCode == 200;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        finally {
            // Disconnects first, then closes any stream still open. Each close has its own catch,
            // so one failing close does not skip the rest.
            if (connection != null) {
                connection.disconnect();
            }
            if (output != null) {
                try {
                    output.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks a post id that is not blank and a record list that is not empty, then queues a
     * picture-mode upload. It returns false and logs a warning instead of starting the service
     * when a check fails. The notification travels as an intent extra and is read back as a
     * Parcelable.
     */
    public static boolean startPictures(Context context, String postId, ArrayList<Integer> recordIds, ConfigNotification notification) {
        if (StringUtils.isBlank(postId)) {
            LogUtils.logWarning("com.caltano.business.service.post.UploadService", "post id is null.");
            return false;
        }
        if (recordIds != null) {
            if (!recordIds.isEmpty()) {
                Intent startIntent = new Intent(context, UploadService.class);
                startIntent.setAction("com.caltano.uploadservice.action.pictures");
                startIntent.putExtra("POST_ID", postId);
                startIntent.putIntegerArrayListExtra("RECORD_IDS", recordIds);
                startIntent.putExtra("NOTIFICATION", notification);
                context.startService(startIntent);
                return true;
            }
        }
        LogUtils.logWarning("com.caltano.business.service.post.UploadService", "no picture to upload.");
        return false;
    }

    /**
     * Same checks as startPictures, plus a series id and a confirm id that are not blank. The
     * record list is checked before the ids, so an empty list with a blank series id logs the
     * no-picture warning.
     */
    public static boolean startSeries(Context context, String postId, ArrayList<Integer> recordIds, String seriesId, String confirmId, ConfigNotification notification) {
        if (StringUtils.isBlank(postId)) {
            LogUtils.logWarning("com.caltano.business.service.post.UploadService", "post id is null.");
            return false;
        }
        if (recordIds != null) {
            if (!recordIds.isEmpty()) {
                if (StringUtils.isBlank(seriesId)) {
                    LogUtils.logWarning("com.caltano.business.service.post.UploadService", "series id is null.");
                    return false;
                }
                if (StringUtils.isBlank(confirmId)) {
                    LogUtils.logWarning("com.caltano.business.service.post.UploadService", "confirm id is null.");
                    return false;
                }
                Intent startIntent = new Intent(context, UploadService.class);
                startIntent.setAction("com.caltano.uploadservice.action.series");
                startIntent.putExtra("POST_ID", postId);
                startIntent.putIntegerArrayListExtra("RECORD_IDS", recordIds);
                startIntent.putExtra("SERIES_ID", seriesId);
                startIntent.putExtra("CONFIRM_ID", confirmId);
                startIntent.putExtra("NOTIFICATION", notification);
                context.startService(startIntent);
                return true;
            }
        }
        LogUtils.logWarning("com.caltano.business.service.post.UploadService", "no picture to upload.");
        return false;
    }

    /**
     * Works like startSeries but stores the parent under TOPIC_ID and uses the topic action, which
     * makes onHandleIntent pass postType 4.
     */
    public static boolean startTopic(Context context, String postId, ArrayList<Integer> recordIds, String topicId, String confirmId, ConfigNotification notification) {
        if (StringUtils.isBlank(postId)) {
            LogUtils.logWarning("com.caltano.business.service.post.UploadService", "post id is null.");
            return false;
        }
        if (recordIds != null) {
            if (!recordIds.isEmpty()) {
                if (StringUtils.isBlank(topicId)) {
                    LogUtils.logWarning("com.caltano.business.service.post.UploadService", "topic id is null.");
                    return false;
                }
                if (StringUtils.isBlank(confirmId)) {
                    LogUtils.logWarning("com.caltano.business.service.post.UploadService", "confirm id is null.");
                    return false;
                }
                Intent startIntent = new Intent(context, UploadService.class);
                startIntent.setAction("com.caltano.uploadservice.action.topic");
                startIntent.putExtra("POST_ID", postId);
                startIntent.putExtra("TOPIC_ID", topicId);
                startIntent.putIntegerArrayListExtra("RECORD_IDS", recordIds);
                startIntent.putExtra("CONFIRM_ID", confirmId);
                startIntent.putExtra("NOTIFICATION", notification);
                context.startService(startIntent);
                return true;
            }
        }
        LogUtils.logWarning("com.caltano.business.service.post.UploadService", "no picture to upload.");
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logDebug("com.caltano.business.service.post.UploadService", "onCreate");
        // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running while the screen
        // may turn off. The lock is only acquired around processRecords in onHandleIntent.
        this.wakeLock = ((PowerManager)this.getSystemService("power")).newWakeLock(1, "com.caltano.business.service.post.UploadService");
        // Gives saveRecord a query for photo rows with status 2, newest id first. Status 2 is what
        // processRecords writes as it starts each record.
        this.saveRecord(new PhotoQuery("status=?", new String[]{String.valueOf(2)}, "_id DESC"));
    }

    @Override
    public void onDestroy() {
        LogUtils.logDebug("com.caltano.business.service.post.UploadService", "onDestroy");
        // Gives saveRecord a query for rows with status 8 before the base class tears down.
        this.saveRecord(new PhotoQuery("status=?", new String[]{String.valueOf(8)}, "_id DESC"));
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // The counters are instance fields, so they are reset here to keep totals from one
            // intent out of the next.
            this.successCount = 0;
            this.failCount = 0;
            String action = intent.getAction();
            LogUtils.logDebug("com.caltano.business.service.post.UploadService", "onHandleIntent: " + action);
            if (action.equalsIgnoreCase("com.caltano.uploadservice.action.pictures")) {
                String postId = intent.getStringExtra("POST_ID");
                ArrayList<Integer> recordIds = intent.getIntegerArrayListExtra("RECORD_IDS");
                // Each branch replaces the shared notification with the one carried by the intent,
                // then sets the upload labels on it. Picture mode may later swap those labels for
                // confirm labels.
                this.notification = (ConfigNotification)intent.getParcelableExtra("NOTIFICATION");
                this.notification.setContentText(this.getString(R.string.upload_in_progress));
                this.notification.setSubtitle(this.getString(R.string.upload_completed));
                this.notification.setCurrentLabel(this.getString(R.string.upload_successed));
                this.notification.setTotalLabel(this.getString(R.string.upload_failed));
                this.notification.setTicker(this.getString(R.string.upload_error));
                this.notification.setIconResId(android.R.drawable.ic_menu_upload);
                // The wake lock is held only while processRecords runs. The finally block releases
                // it on the exception path too.
                this.wakeLock.acquire();
                try {
                    this.processRecords(postId, recordIds, null, null, -1);
                }
                catch (Exception e) {
                    // Any exception marks every record in the list as -2, including records
                    // already set to 9 earlier in this run.
                    CommonUtils.updatePhotoStatusByIds(recordIds, -2);
                    showFailureNotification(this.notification);
                }
                finally {
                    this.wakeLock.release();
                }
            } else if (action.equalsIgnoreCase("com.caltano.uploadservice.action.series")) {
                String postId = intent.getStringExtra("POST_ID");
                ArrayList<Integer> recordIds = intent.getIntegerArrayListExtra("RECORD_IDS");
                String seriesId = intent.getStringExtra("SERIES_ID");
                String confirmId = intent.getStringExtra("CONFIRM_ID");
                this.notification = (ConfigNotification)intent.getParcelableExtra("NOTIFICATION");
                this.notification.setContentText(this.getString(R.string.upload_in_progress));
                this.notification.setSubtitle(this.getString(R.string.upload_completed));
                this.notification.setCurrentLabel(this.getString(R.string.upload_successed));
                this.notification.setTotalLabel(this.getString(R.string.upload_failed));
                this.notification.setTicker(this.getString(R.string.upload_error));
                this.notification.setIconResId(android.R.drawable.ic_menu_upload);
                this.wakeLock.acquire();
                try {
                    // Series mode passes the series id as parentId and postType 3. processRecords
                    // confirms through enqueueSeriesConfirm once every record has uploaded.
                    this.processRecords(postId, recordIds, confirmId, seriesId, 3);
                }
                catch (Exception e) {
                    CommonUtils.updatePhotoStatusByIds(recordIds, -2);
                    showFailureNotification(this.notification);
                }
                finally {
                    this.wakeLock.release();
                }
            } else if (action.equalsIgnoreCase("com.caltano.uploadservice.action.topic")) {
                String postId = intent.getStringExtra("POST_ID");
                String topicId = intent.getStringExtra("TOPIC_ID");
                ArrayList<Integer> recordIds = intent.getIntegerArrayListExtra("RECORD_IDS");
                String confirmId = intent.getStringExtra("CONFIRM_ID");
                this.notification = (ConfigNotification)intent.getParcelableExtra("NOTIFICATION");
                this.notification.setContentText(this.getString(R.string.upload_in_progress));
                this.notification.setSubtitle(this.getString(R.string.upload_completed));
                this.notification.setCurrentLabel(this.getString(R.string.upload_successed));
                this.notification.setTotalLabel(this.getString(R.string.upload_failed));
                this.notification.setTicker(this.getString(R.string.upload_error));
                this.notification.setIconResId(android.R.drawable.ic_menu_upload);
                this.wakeLock.acquire();
                try {
                    // Topic mode passes the topic id as parentId and postType 4, which selects
                    // enqueueTopicConfirm.
                    this.processRecords(postId, recordIds, confirmId, topicId, 4);
                }
                catch (Exception e) {
                    CommonUtils.updatePhotoStatusByIds(recordIds, -2);
                    showFailureNotification(this.notification);
                }
                finally {
                    this.wakeLock.release();
                }
            }
        }
    }

}
