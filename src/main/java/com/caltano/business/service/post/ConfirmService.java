/*
 * Confirms finished uploads with the photo API, handling one queued Intent at a time on the
 * IntentService worker thread. The static enqueue methods check their ids and then start the
 * service with an action string and extras. onHandleIntent picks a branch by action, fills the
 * notification texts from string resources, and holds a partial wake lock during the request. When
 * the request fails or throws, it marks photo rows with status -3 or shows the failure
 * notification. onCreate first gives status -1 to status-3 rows older than the configured
 * confirming time, and onDestroy gives status -1 to every status-9 row.
 */
package com.caltano.business.service.post;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.LogUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class ConfirmService extends BaseService {

	private static final String logTag = PostService.class.getName();
	/**
	 * Each pictures intent appends its PictureUploadTask here.
	 */
	private ArrayList<PictureUploadTask> pendingUploads;

	public ConfirmService() {
		super(logTag);
		pendingUploads = new ArrayList<PictureUploadTask>();
	}

	/**
	 * The none action matches no branch of onHandleIntent, so starting the service this way has
	 * the effect of running the onCreate and onDestroy record updates.
	 */
	public static void launchService(Context context) {
		Intent intent = new Intent(context, ConfirmService.class);
		intent.setAction("com.caltano.confirmservice.action.none");
		context.startService(intent);
	}

	/**
	 * Posts the summary only when CommonUtils reports no active pictures left for the post. The
	 * completed count goes in the current slot and the pending count in the total slot, which is
	 * left out when it is zero. It reads the notification field, so onHandleIntent must set that
	 * field before calling it.
	 */
	private void showPostStatus(String postId) {
		boolean isCompleted = CommonUtils.hasNoActivePictures(postId);
		if (isCompleted) {
			int success = CommonUtils.countCompletedPictures(postId);
			int failure = CommonUtils.countPendingPictures(postId);
			showStatusNotification(notification, success, failure, false);
		}
	}

	/**
	 * Logs a warning and returns false at the first blank argument (null, empty or whitespace),
	 * without starting the service. True only means the intent was sent, not that the confirm
	 * succeeded.
	 */
	public static boolean enqueuePictureConfirm(Context context, String postId, String pictureId, String token, ConfigNotification noti) {
		if (StringUtils.isBlank(postId)) {
			LogUtils.logWarning("com.caltano.business.service.post.ConfirmService", "post id is null.");
			return false;
		}
		if (StringUtils.isBlank(pictureId)) {
			LogUtils.logWarning("com.caltano.business.service.post.ConfirmService", "picture id is null.");
			return false;
		}
		if (StringUtils.isBlank(token)) {
			LogUtils.logWarning("com.caltano.business.service.post.ConfirmService", "upload token is null.");
			return false;
		}

		Intent intent = new Intent(context, ConfirmService.class);
		intent.setAction("com.caltano.confirmservice.action.picture");
		intent.putExtra("POST_ID", postId);
		intent.putExtra("PICTURE_ID", pictureId);
		intent.putExtra("UPLOAD_TOKEN", token);
		intent.putExtra("NOTIFICATION", noti);
		context.startService(intent);
		return true;
	}

	/**
	 * Uses the same checks and result as enqueuePictureConfirm. The confirm id later becomes the
	 * request body for the series path.
	 */
	public static boolean enqueueSeriesConfirm(Context context, String postId, String seriesId, String id, ConfigNotification noti) {
		if (StringUtils.isBlank(postId)) {
			LogUtils.logWarning("com.caltano.business.service.post.ConfirmService", "post id is null.");
			return false;
		}
		if (StringUtils.isBlank(seriesId)) {
			LogUtils.logWarning("com.caltano.business.service.post.ConfirmService", "series id is null.");
			return false;
		}
		if (StringUtils.isBlank(id)) {
			LogUtils.logWarning("com.caltano.business.service.post.ConfirmService", "confirm id is null.");
			return false;
		}
		Intent intent = new Intent(context, ConfirmService.class);
		intent.setAction("com.caltano.confirmservice.action.series");
		intent.putExtra("POST_ID", postId);
		intent.putExtra("SERIES_ID", seriesId);
		intent.putExtra("CONFIRM_ID", id);
		intent.putExtra("NOTIFICATION", noti);
		context.startService(intent);
		return true;
	}

	/**
	 * Works like enqueueSeriesConfirm, but the action and extras name a topic.
	 */
	public static boolean enqueueTopicConfirm(Context context, String postId, String topicId, String id, ConfigNotification noti) {
		if (StringUtils.isBlank(postId)) {
			LogUtils.logWarning("com.caltano.business.service.post.ConfirmService", "post id is null.");
			return false;
		}
		if (StringUtils.isBlank(topicId)) {
			LogUtils.logWarning("com.caltano.business.service.post.ConfirmService", "topic id is null.");
			return false;
		}
		if (StringUtils.isBlank(id)) {
			LogUtils.logWarning("com.caltano.business.service.post.ConfirmService", "confirm id is null.");
			return false;
		}

		Intent intent = new Intent(context, ConfirmService.class);
		intent.setAction("com.caltano.confirmservice.action.topic");
		intent.putExtra("POST_ID", postId);
		intent.putExtra("TOPIC_ID", topicId);
		intent.putExtra("CONFIRM_ID", id);
		intent.putExtra("NOTIFICATION", noti);
		context.startService(intent);
		return true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.logDebug("com.caltano.business.service.post.ConfirmService", "onCreate");
		PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running during a request; onHandleIntent acquires and
		// releases it.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.caltano.business.service.post.ConfirmService");
		AppSettings settings = AppSettings.getInstance();
		// For example, at 10,000,000 ms with an expire time of 3,600,000 ms, expire is 6,400,000.
		// A status-3 row stamped 6,000,000 then gets -1, and one stamped 7,000,000 stays.
		long expire = System.currentTimeMillis() - settings.getConfirmingExpireTime();
		deleteRecordsOlderThan(new PhotoQuery("status=?", new String[] { String.valueOf(3) }), expire);
	}

	@Override
	public void onDestroy() {
		LogUtils.logDebug("com.caltano.business.service.post.ConfirmService", "onDestroy");
		// Runs before super.onDestroy, so rows still in status 9 get -1 and the current time.
		saveRecord(new PhotoQuery("status=?", new String[] { String.valueOf(9) }, "_id DESC"));
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return ;
		}
		String action = intent.getAction();
		LogUtils.logDebug("com.caltano.business.service.post.ConfirmService", "onHandleIntent: " + action);
		// In the picture branch, success sets the picture's status to 3, which a later onCreate
		// expires. A false result or an exception sets -3 and may post the post summary.
		if (action.equalsIgnoreCase("com.caltano.confirmservice.action.picture")) {
			String postId = intent.getStringExtra("POST_ID");
			String pictureId = intent.getStringExtra("PICTURE_ID");
			String token = intent.getStringExtra("UPLOAD_TOKEN");
			// Each branch replaces the shared notification field with the one from the intent, so
			// helpers such as showPostStatus see the current request's texts.
			notification = intent.getParcelableExtra("NOTIFICATION");
			notification.setContentText(getString(R.string.notification_confirm_picture));
			notification.setSubtitle(getString(R.string.notification_subtitle));
			notification.setCurrentLabel(getString(R.string.notification_current_label));
			notification.setTotalLabel(getString(R.string.notification_total_label));
			notification.setTicker(getString(R.string.notification_confirm_picture_failure));
			notification.setIconResId(R.drawable.ic_stat_up);
			// Acquired before the try and released in finally, so each acquire gets exactly one
			// release, even when the request throws.
			wakeLock.acquire();
			try {
				IPhotoApiClient apiClient = new IPhotoApiClient();
				ApiRequest<String, JSONObject, JSONObject> request = new ApiRequest<>(App.getContext());
				// The picture id goes in the path and the upload token is the body. Both listeners
				// get this service, the ids and the notification.
				request.setApiPath("/P/" + pictureId + "?d=4");
				request.setRequestId(0);
				request.setSuccessListener(new ConfirmFailListener(this, postId, pictureId, notification));
				request.setErrorListener(new ConfirmFailJsonListener(this, postId, pictureId, notification));
				request.setBody(token);
				// A false return is handled the same way as an exception.
				boolean success = apiClient.putPictureUploadToken(request);
				if (!success) {
					CommonUtils.updatePhotoStatusByPictureId(pictureId, -3);
					showPostStatus(postId);
				}
				else {
					CommonUtils.updatePhotoStatusByPictureId(pictureId, 3);
				}
			}
			catch (Exception e) {
				CommonUtils.updatePhotoStatusByPictureId(pictureId, -3);
				showPostStatus(postId);
			}
			finally {
				wakeLock.release();
			}
		}
		else if (action.equalsIgnoreCase("com.caltano.confirmservice.action.pictures")) {
			// The pictures branch reads lists of picture ids and tokens and gives them to one
			// PictureUploadTask. A false result only shows the failure notification. An exception
			// also updates the status of every listed picture through CommonUtils.
			String postId = intent.getStringExtra("POST_ID");
			ArrayList<String> pictureIds = intent.getStringArrayListExtra("PICTURE_IDS");
			ArrayList<String> tokens = intent.getStringArrayListExtra("UPLOAD_TOKENS");
			notification = intent.getParcelableExtra("NOTIFICATION");
			notification.setContentText(getString(R.string.notification_confirm_picture));
			notification.setSubtitle(getString(R.string.notification_subtitle));
			notification.setCurrentLabel(getString(R.string.notification_current_label));
			notification.setTotalLabel(getString(R.string.notification_total_label));
			notification.setTicker(getString(R.string.notification_confirm_picture_failure));
			notification.setIconResId(R.drawable.ic_stat_up);
			wakeLock.acquire();
			try {
				// Shows an indeterminate loading notification before any upload work starts.
				this.showLoadingNotification(notification);
				PictureUploadTask task = new PictureUploadTask(postId, pictureIds, tokens, notification);
				pendingUploads.add(task);
				boolean success = task.uploadPictures();
				if (!success) {
					showFailureNotification(notification);
				}
			}
			catch (Exception e) {
				CommonUtils.updatePhotoStatusByPictureIds(pictureIds);
				showFailureNotification(notification);
			}
			finally {
				wakeLock.release();
			}
		}
		else if (action.equalsIgnoreCase("com.caltano.confirmservice.action.series")) {
			// The series branch sends the confirm id for the series. On a false result or an
			// exception, every photo of the post gets status -3, and the failure notification
			// shows the series failure ticker.
			String postId = intent.getStringExtra("POST_ID");
			String seriesId = intent.getStringExtra("SERIES_ID");
			String confirmId = intent.getStringExtra("CONFIRM_ID");
			notification = intent.getParcelableExtra("NOTIFICATION");
			notification.setContentText(getString(R.string.notification_confirm_series));
			notification.setSubtitle(getString(R.string.notification_subtitle));
			notification.setCurrentLabel(getString(R.string.notification_current_label));
			notification.setTotalLabel(getString(R.string.notification_total_label));
			notification.setTicker(getString(R.string.notification_confirm_series_failure));
			notification.setIconResId(R.drawable.ic_stat_up);
			wakeLock.acquire();
			try {
				this.showLoadingNotification(notification);
				IPhotoApiClient apiClient = new IPhotoApiClient();
				ApiRequest<String, JSONObject, JSONObject> request = new ApiRequest<>(App.getContext());
				request.setApiPath("/S/" + seriesId + "?d=4");
				request.setRequestId(0);
				request.setSuccessListener(new PictureSuccessListener(this, postId, seriesId, notification));
				request.setErrorListener(new PictureFailJsonListener(this, postId, seriesId, notification));
				request.setBody(confirmId);
				boolean success = apiClient.putConfirmId(request);
				if (!success) {
					CommonUtils.updatePhotoStatusByPostId(postId, -3);
					showFailureNotification(notification);
				}
			}
			catch (Exception e) {
				CommonUtils.updatePhotoStatusByPostId(postId, -3);
				showFailureNotification(notification);
			}
			finally {
				wakeLock.release();
			}
		}
		else if (action.equalsIgnoreCase("com.caltano.confirmservice.action.topic")) {
			// The topic branch follows the series branch, with the topic path, listeners and
			// texts.
			String postId = intent.getStringExtra("POST_ID");
			String topicId = intent.getStringExtra("TOPIC_ID");
			String confirmId = intent.getStringExtra("CONFIRM_ID");
			notification = intent.getParcelableExtra("NOTIFICATION");
			notification.setContentText(getString(R.string.notification_confirm_topic));
			notification.setSubtitle(getString(R.string.notification_subtitle));
			notification.setCurrentLabel(getString(R.string.notification_current_label));
			notification.setTotalLabel(getString(R.string.notification_total_label));
			notification.setTicker(getString(R.string.notification_confirm_topic_failure));
			notification.setIconResId(R.drawable.ic_stat_up);
			wakeLock.acquire();
			try {
				this.showLoadingNotification(notification);
				IPhotoApiClient apiClient = new IPhotoApiClient();
				ApiRequest<String, JSONObject, JSONObject> request = new ApiRequest<>(App.getContext());
				request.setApiPath("/T/" + topicId + "?d=4");
				request.setRequestId(0);
				request.setSuccessListener(new PostSuccessListener(this, postId, topicId, notification));
				request.setErrorListener(new PostFailJsonListener(this, postId, topicId, notification));
				request.setBody(confirmId);
				boolean success = apiClient.putConfirmId(request);
				if (!success) {
					CommonUtils.updatePhotoStatusByPostId(postId, -3);
					showFailureNotification(notification);
				}
			}
			catch (Exception e) {
				CommonUtils.updatePhotoStatusByPostId(postId, -3);
				showFailureNotification(notification);
			}
			finally {
				wakeLock.release();
			}
		}
	}
}
