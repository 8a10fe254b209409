/*
 * Keeps photo and picture-parent rows in the local database in step with the upload flow, and
 * shows the notifications that report its progress. Each update helper builds one values record,
 * stamps it with the current time in milliseconds and applies it through a TableDao to every
 * matching row. It logs each selection that changed nothing and returns the summed row count. The
 * query helpers count a post's photo rows by status, so the listeners can tell when a post has
 * settled. The notification helpers post under the id the config carries, so each call replaces
 * the earlier notice with that id.
 */
package com.caltano.business.service.post;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

import com.caltano.App;
import com.caltano.R;
import com.caltano.util.LogUtils;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureParentSelection;
import com.caltano.business.dao.table.PictureParentTable;
import com.caltano.business.dao.table.PictureParentValues;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.model.TaskRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Utilities for the post package.
 */
public final class CommonUtils {
	/**
	 * Static and shared by every caller; only nextRequestId reads or changes it, and it starts at
	 * 1000.
	 */
	private static int requestIdCounter = 1000;

	/**
	 * @return next request id, kept between 1000 and 2000.
	 */
	public static int nextRequestId() {
		// The value is returned before the increment, so results run from 1000 to 2000 inclusive.
		// After 2000 is returned the counter holds 2001, and this check resets it so that the next
		// call returns 1000.
		if (requestIdCounter < 1000 || requestIdCounter > 2000)
			requestIdCounter = 1000;
		return requestIdCounter++;
	}

	/**
	 * Update picture status in database based on the sequence number.
	 * 
	 * @param sq
	 *            : sequence number
	 * @param status
	 *            : new status
	 * @return number of rows updated
	 */
	public static int updatePhotoStatusById(Integer sq, int status) {
		// Stays 0 when sq is null, so a null id touches no row and logs nothing.
		int n = 0;
		if (sq != null) {
			// The record carries only a status and a timestamp, which is the current time in
			// milliseconds as a decimal string.
			PictureRecord photo = new PictureRecord();
			photo.setStatus(status);
			photo.setTimestamp(String.valueOf(System.currentTimeMillis()));
			TableDao dao = new TableDao(App.getContext(), new PhotoTable());
			// The Integer is widened to Long for the _id selection. A result of 0 means no row had
			// that id; it is logged, not thrown.
			n = dao.update(photo, PhotoQuery.byId(Long.valueOf(sq)));
			if (n == 0) {
				LogUtils.logErrorMessage("com.caltano.business.service.post.CommonUtils",
						"db update TPhoto failed with _id = " + sq);
			}
		}
		return n;
	}

	/**
	 * Writes the status to every photo row of one post, so one call can change many rows. A null,
	 * empty or whitespace-only postId returns 0 without touching the table, because
	 * StringUtils.isBlank treats all three as blank.
	 */
	public static int updatePhotoStatusByPostId(String postId, int status) {
		int n = 0;
		if (!StringUtils.isBlank(postId)) {
			PictureRecord photo = new PictureRecord();
			photo.setStatus(status);
			photo.setTimestamp(String.valueOf(System.currentTimeMillis()));
			TableDao dao = new TableDao(App.getContext(), new PhotoTable());
			// postId is bound as a selection argument rather than spliced into the SQL text.
			PhotoQuery selection = new PhotoQuery("post_id=?", new String[] { String.valueOf(postId) });
			n = dao.update(photo, selection);
			if (n == 0) {
				LogUtils.logErrorMessage("com.caltano.business.service.post.CommonUtils",
						"db update TPhoto failed with post_id = " + postId);
			}
		}
		return n;
	}

	/**
	 * Writes status -3 to each listed picture's row with one update per id; there is no status
	 * parameter. A null or empty list returns 0. The result is the sum over all ids: for example,
	 * ids a, b and c matching 1, 0 and 1 rows return 2, and b is logged.
	 */
	public static int updatePhotoStatusByPictureIds(ArrayList<String> pictureIds) {
		int n = 0;
		if (pictureIds != null && pictureIds.size() != 0) {
			// One record serves every id and is stamped once, so all rows changed by this call
			// share one timestamp.
			PictureRecord photo = new PictureRecord();
			photo.setStatus(-3);
			photo.setTimestamp(String.valueOf(System.currentTimeMillis()));

			int count = pictureIds.size();
			int i = 0;
			TableDao dao = new TableDao(App.getContext(), new PhotoTable());
			while (i < count) {
				String pictureId = pictureIds.get(i);
				int rn = dao.update(photo, PhotoQuery.byPictureId(pictureId));
				if (rn == 0) {
					LogUtils.logErrorMessage("com.caltano.business.service.post.CommonUtils",
							"db update TPhoto failed with picture_id = " + pictureId);
				}
				n = n + rn;

				i++;
			}
		}
		return n;
	}

	/**
	 * Same loop as the picture-id version, but keyed on _id and using the caller's status. Each
	 * Integer is unboxed to long, so a null element throws NullPointerException.
	 * PictureResponseListener calls this with -1 to fail every requested record.
	 */
	public static int updatePhotoStatusByIds(ArrayList<Integer> sqs, int status) {
		int n = 0;
		if (sqs != null && sqs.size() != 0) {
			PictureRecord photo = new PictureRecord();
			photo.setStatus(status);
			photo.setTimestamp(String.valueOf(System.currentTimeMillis()));

			int count = sqs.size();
			int i = 0;
			TableDao dao = new TableDao(App.getContext(), new PhotoTable());
			while (i < count) {
				long id = sqs.get(i);
				int rn = dao.update(photo, PhotoQuery.byId(Long.valueOf(id)));
				if (rn == 0) {
					LogUtils.logErrorMessage("com.caltano.business.service.post.CommonUtils",
							"db update TPhoto failed with _id = " + id);
				}
				n = n + rn;

				i++;
			}
		}
		return n;
	}

	/**
	 * Sets the status on each link row matching a (pictureId, parentId) pair. It returns 0 without
	 * touching the table if the list is null or empty or parentId is blank. Rows linking the same
	 * picture to other parents are left alone.
	 */
	public static int updatePictureParentStatus(ArrayList<String> pictureIds, String parentId, int status) {
		int n = 0;
		if (pictureIds != null && pictureIds.size() != 0 && !StringUtils.isBlank(parentId)) {
			TableDao dao = new TableDao(App.getContext(), new PictureParentTable());
			PictureParentValues parentRecord = new PictureParentValues();
			parentRecord.setStatus(status);

			int count = pictureIds.size();
			int i = 0;
			while (i < count) {
				String pictureId = pictureIds.get(i);
				PictureParentSelection psSelection = new PictureParentSelection(pictureId, parentId);
				int rn = dao.update(parentRecord, psSelection);
				if (rn == 0) {
					LogUtils.logErrorMessage("com.caltano.business.service.post.CommonUtils",
							"db update picture_parent status failed with picture_id = " + pictureId + " and parent_id = " + parentId);
				}
				n = n + rn;

				i++;
			}
		}
		return n;
	}

	/**
	 * Moves each listed picture from currentParentId to newParentId in the picture-parent table,
	 * rewriting the parent type and stored JSON with it. If the list is null or empty, or either
	 * id is blank, nothing is written and 0 is returned.
	 */
	public static int updateSeriesPictureParentId(ArrayList<String> pictureIds, String currentParentId,
			String newParentId) {
		int n = 0;
		if (pictureIds != null && pictureIds.size() != 0 && !StringUtils.isBlank(currentParentId)
				&& !StringUtils.isBlank(newParentId)) {
			TableDao dao = new TableDao(App.getContext(), new PictureParentTable());
			PictureParentValues parentRecord = new PictureParentValues();
			// Reused for every picture: the parent id is fixed here, while the parent type and
			// JSON are overwritten on each pass before the update.
			parentRecord.setParentId(newParentId);

			int count = pictureIds.size();
			int i = 0;
			while (i < count) {
				String pictureId = pictureIds.get(i);
				PictureParentSelection psSelection = new PictureParentSelection(pictureId, currentParentId);
				// The existing link row is read first, so its task record, with whatever type it
				// had, is kept and only its id changes.
				Cursor cursor = dao.query(psSelection);
				TaskRecord taskRecord = null;
				// The cursor is closed in finally, so a throw from fromCursor does not leave it
				// open.
				try {
					if (cursor != null && cursor.moveToFirst()) {
						taskRecord = TaskRecord.fromCursor(cursor);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				// When no row was read, a fresh record for this picture is built with type 3. The
				// update below still uses the old (pictureId, currentParentId) selection.
				if (taskRecord == null) {
					taskRecord = new TaskRecord();
					taskRecord.setContentId(pictureId);
					taskRecord.setType(Integer.valueOf(3));
				}

				// The JSON written back carries the new parent id, so the json column agrees with
				// the new parent_id.
				taskRecord.setId(newParentId);
				parentRecord.setParentType(taskRecord.getType().intValue());
				parentRecord.setJson(taskRecord.toJson());

				int rn = dao.update(parentRecord, psSelection);
				if (rn == 0) {
					LogUtils.logErrorMessage("com.caltano.business.service.post.CommonUtils",
							"db update picture_parent parent_id failed with picture_id = " + pictureId + " and parent_id = " + currentParentId);
				}
				n = n + rn;

				i++;
			}
		}
		return n;
	}

	/**
	 * Builds a placeholder parent id from the fixed prefix and the time formatted as yyyy-MM-dd
	 * HH:mm:ss in the default time zone. The format stops at seconds, so two calls within the same
	 * second return the same id. isMockPictureParentId recognises these ids by the prefix.
	 */
	public static String buildMockPictureParentId(long timestamp) {
		StringBuffer sb = new StringBuffer();
		String ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timestamp);
		sb.append("mock-picture-parent-");
		sb.append(ts);
		return sb.toString();
	}

	/**
	 * Shows a settled notice whose content text repeats the ticker, with the fixed success icon.
	 * setProgress(0, 0, false) removes any bar an earlier notice with this id showed, and
	 * auto-cancel dismisses it on tap. The listeners' failure paths call this too, so the icon
	 * does not change with the outcome.
	 */
	public static void showNotification(Context context, ConfigNotification config) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		String title = config.getTitle();
		String tickerText = config.getTicker();
		String contentText = tickerText;

		mBuilder.setContentTitle(title).setContentText(contentText).setTicker(tickerText)
				.setSmallIcon(R.drawable.starts_success_confirm).setLargeIcon(config.getLargeIcon())
				.setProgress(0, 0, false).setAutoCancel(true).setOngoing(false);

		mNotificationManager.notify(config.getNotificationId(), mBuilder.build());
	}

	/**
	 * Shows a running count with an indeterminate bar and the config's own icon, and sets no
	 * ticker. The text is the config content text followed by the counts. With succeeded 2 and
	 * failed 0 it ends in " (2 ", the current label and ")". With failed 1 it also adds ", 1 " and
	 * the total label before the closing parenthesis.
	 */
	public static void showProgressNotification(Context context, ConfigNotification config, int succeeded, int failed) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		StringBuffer sb = new StringBuffer();
		sb.append(config.getContentText());
		sb.append(" (").append(succeeded).append(" ").append(config.getCurrentLabel());
		if (failed > 0) {
			sb.append(", ").append(failed).append(" ").append(config.getTotalLabel()).append(")");
		} else {
			sb.append(")");
		}
		String title = config.getTitle();
		String contentText = sb.toString();

		mBuilder.setContentTitle(title).setContentText(contentText).setSmallIcon(config.getIconResId())
				.setLargeIcon(config.getLargeIcon()).setProgress(100, 0, true).setAutoCancel(true).setOngoing(false);

		mNotificationManager.notify(config.getNotificationId(), mBuilder.build());
	}

	/**
	 * isUploading chooses between two forms. True gives an indeterminate bar with the config icon,
	 * used when uploads start. False gives no bar and the fixed success icon, used by the
	 * post-level success listeners. The subtitle serves as both content text and ticker.
	 */
	public static void showUploadNotification(Context context, ConfigNotification config, boolean isUploading) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

		String title = config.getTitle();
		String contentText = config.getSubtitle();
		mBuilder.setContentTitle(title).setContentText(contentText).setTicker(contentText)
				.setLargeIcon(config.getLargeIcon()).setAutoCancel(true).setOngoing(false);
		if (isUploading) {
			mBuilder.setProgress(100, 0, true).setSmallIcon(config.getIconResId());
		} else {
			mBuilder.setProgress(0, 0, false).setSmallIcon(R.drawable.starts_success_confirm);
		}

		mNotificationManager.notify(config.getNotificationId(), mBuilder.build());
	}

	/**
	 * True when the post has no photo row in any of the six listed statuses. These include 8,
	 * written by PictureResponseListener, and 3, written by PictureUploadTask for an accepted
	 * request. The confirm listeners use it to decide that the last picture has settled.
	 */
	public static boolean hasNoActivePictures(String postId) {
		boolean b = false;
		TableDao dao = new TableDao(App.getContext(), new PhotoTable());
		Cursor cursor = null;
		try {
			// postId and all six statuses are passed as bound string arguments.
			PhotoQuery selection = new PhotoQuery("post_id=? and status in (?,?,?,?,?,?)",
					new String[] { postId, String.valueOf(7),
							String.valueOf(1),
							String.valueOf(8),
							String.valueOf(2),
							String.valueOf(9),
							String.valueOf(3) });
			cursor = dao.query(selection);
			// Only the row count is read, and the cursor is closed in finally even if the query or
			// getCount throws.
			b = (cursor.getCount() == 0 ? true : false);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return b;
	}

	/**
	 * Counts the post's rows with status 4, the value the success listeners write; the finished
	 * notice reports this number as succeeded.
	 */
	public static int countCompletedPictures(String postId) {
		int n = 0;
		TableDao dao = new TableDao(App.getContext(), new PhotoTable());
		Cursor cursor = null;
		try {
			PhotoQuery selection = new PhotoQuery("post_id=? and status=?",
					new String[] { postId, String.valueOf(4) });
			cursor = dao.query(selection);
			n = cursor.getCount();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return n;
	}

	/**
	 * Counts rows with status 0 or below, which includes the -3 and -1 written by the failure
	 * paths. The finished notice reports this number as failed.
	 */
	public static int countPendingPictures(String postId) {
		int n = 0;
		TableDao dao = new TableDao(App.getContext(), new PhotoTable());
		Cursor cursor = null;
		try {
			PhotoQuery selection = new PhotoQuery("post_id=? and status<=?",
					new String[] { postId, String.valueOf(0) });
			cursor = dao.query(selection);
			n = cursor.getCount();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return n;
	}

	/**
	 * Matches the prefix anywhere in the id, not only at the start; a null id throws
	 * NullPointerException.
	 */
	public static boolean isMockPictureParentId(String pictureParentId) {
		return pictureParentId.contains("mock-picture-parent-");
	}

	/**
	 * Single-picture version used by the upload task and the listeners. A blank pictureId returns
	 * 0 without touching the table, so a listener whose id was cleared changes nothing.
	 */
	public static int updatePhotoStatusByPictureId(String pictureId, int status) {
		int n = 0;
		if (!StringUtils.isBlank(pictureId)) {
			PictureRecord photo = new PictureRecord();
			photo.setStatus(status);
			photo.setTimestamp(String.valueOf(System.currentTimeMillis()));
			TableDao dao = new TableDao(App.getContext(), new PhotoTable());
			n = dao.update(photo, PhotoQuery.byPictureId(pictureId));
			if (n == 0) {
				LogUtils.logErrorMessage("com.caltano.business.service.post.CommonUtils",
						"db update TPhoto failed with picture_id = " + pictureId);
			}
		}
		return n;
	}

	/**
	 * Same as updateSeriesPictureParentId, except that a picture with no existing row gets type 4
	 * instead of 3.
	 */
	public static int updateTopicPictureParentId(ArrayList<String> pictureIds, String currentParentId,
			String newParentId) {
		int n = 0;
		if (pictureIds != null && pictureIds.size() != 0 && !StringUtils.isBlank(currentParentId)
				&& !StringUtils.isBlank(newParentId)) {
			TableDao dao = new TableDao(App.getContext(), new PictureParentTable());
			PictureParentValues parentRecord = new PictureParentValues();
			parentRecord.setParentId(newParentId);

			int count = pictureIds.size();
			int i = 0;
			while (i < count) {
				String pictureId = pictureIds.get(i);
				PictureParentSelection psSelection = new PictureParentSelection(pictureId, currentParentId);
				Cursor cursor = dao.query(psSelection);
				TaskRecord taskRecord = null;
				try {
					if (cursor != null && cursor.moveToFirst()) {
						taskRecord = TaskRecord.fromCursor(cursor);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				if (taskRecord == null) {
					taskRecord = new TaskRecord();
					taskRecord.setContentId(pictureId);
					taskRecord.setType(Integer.valueOf(4));
				}

				taskRecord.setId(newParentId);
				parentRecord.setParentType(taskRecord.getType().intValue());
				parentRecord.setJson(taskRecord.toJson());

				int rn = dao.update(parentRecord, psSelection);
				if (rn == 0) {
					LogUtils.logErrorMessage("com.caltano.business.service.post.CommonUtils",
							"db update picture_parent parent_id failed with picture_id = " + pictureId + " and parent_id = " + currentParentId);
				}
				n = n + rn;

				i++;
			}
		}
		return n;
	}

	/**
	 * Builds the same count text as the progress notice, but starts from the subtitle. It shows it
	 * with no bar, the fixed success icon and the text as ticker, replacing the progress notice
	 * with the same id. For example, succeeded 3 and failed 0 give the subtitle, then " (3 ", the
	 * current label and ")".
	 */
	public static void showFinishedNotification(Context context, ConfigNotification config, int succeeded, int failed) {
		StringBuffer sb = new StringBuffer();
		sb.append(config.getSubtitle());
		sb.append(" (").append(succeeded).append(" ").append(config.getCurrentLabel());
		if (failed > 0) {
			sb.append(", ").append(failed).append(" ").append(config.getTotalLabel()).append(")");
		} else {
			sb.append(")");
		}
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

		String title = config.getTitle();
		String tickerText = sb.toString();
		String contentText = tickerText;

		mBuilder.setContentTitle(title).setContentText(contentText).setTicker(tickerText)
				.setSmallIcon(R.drawable.starts_success_confirm).setLargeIcon(config.getLargeIcon()).setProgress(0, 0, false)
				.setAutoCancel(true).setOngoing(false);

		mNotificationManager.notify(config.getNotificationId(), mBuilder.build());
	}
}
