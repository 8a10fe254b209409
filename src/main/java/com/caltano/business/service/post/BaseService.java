/*
 * Provides an IntentService base that holds one NotificationManager and one
 * NotificationCompat.Builder, both created in onCreate, plus photo-table helpers that give records
 * status -1. Subclasses create the wake lock, fill the notification field, and then call the show
 * and update methods. showNotification gives a ConfigNotification a fresh id, and later calls that
 * post with the same id replace that notification. The builder is shared, so any value a call does
 * not set, such as the ticker, carries over from the previous call.
 */
package com.caltano.business.service.post;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.caltano.App;
import com.caltano.R;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.dao.table.QueryOptions;

public abstract class BaseService extends IntentService {

	protected NotificationManager notificationManager;
	protected ConfigNotification notification;
	protected NotificationCompat.Builder builder;
	/**
	 * Null here; a subclass must create it before anything acquires it.
	 */
	protected PowerManager.WakeLock wakeLock;
	
	public BaseService(String name) {
		super(name);
	}

	// Sets status -1 and a fresh timestamp on every record matching the query.
	protected static void saveRecord(QueryOptions query) {
		TableDao dao = new TableDao(App.getContext(), new PhotoTable());
		PictureRecord record = new PictureRecord();
		record.setStatus(-1);
		record.setTimestamp(String.valueOf(System.currentTimeMillis()));
		dao.update(record, query);
	}

	// Sets status -1 on matching records whose timestamp is older than the given time.
	protected static void deleteRecordsOlderThan(QueryOptions query, long expire) {
		TableDao dao = new TableDao(App.getContext(), new PhotoTable());
		// One record object holds the new values and is reused for every matching row, so every
		// marked row gets the same timestamp, taken before the scan.
		PictureRecord record = new PictureRecord();
		record.setStatus(-1);
		record.setTimestamp(String.valueOf(System.currentTimeMillis()));

		Cursor cursor = null;
		try {
			cursor = dao.query(query);
			if (cursor.moveToFirst()) {
				do {
					long id = cursor.getLong(cursor.getColumnIndex("_id"));
					String timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
					// The stored timestamp is parsed as a millisecond count. For example, with
					// expire at 6,400,000 a row stamped 6,000,000 is marked and a row stamped
					// 7,000,000 is kept.
					long timestampLong = Long.decode(timestamp);
					if (timestampLong < expire) {
						dao.update(record, PhotoQuery.byId(id));
					}
				}
				while (cursor.moveToNext());
			}
		}
		finally {
			// The cursor is closed even when parsing a timestamp throws.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public final int showNotification(ConfigNotification noti) {
		// Each call takes a new id and stores it on noti, so later calls with the same noti
		// replace this notification instead of adding another.
		int requestCode = CommonUtils.nextRequestId();
		noti.setNotificationId(requestCode);
		// The content intent is a broadcast PendingIntent around an empty Intent with request code
		// 0, and setProgress(100, 0, true) shows an indeterminate bar.
		builder.setContentTitle(noti.getTitle())
				.setContentText(noti.getContentText())
				.setTicker(noti.getContentText())
				.setContentIntent(
						PendingIntent.getBroadcast(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT))
				.setSmallIcon(noti.getIconResId())
				.setLargeIcon(noti.getLargeIcon())
				.setProgress(100, 0, true)
				.setAutoCancel(true)
				.setOngoing(false);
		this.notificationManager.notify(noti.getNotificationId(), builder.build());
		return requestCode;
	}

	/**
	 * For example, text "Sending" with current 2 and label "done", and total 5 with label "left",
	 * gives "Sending (2 done, 5 left)". A total of zero or less gives "Sending (2 done)".
	 */
	public final void showProgressNotification(ConfigNotification noti, int current, int total) {
		StringBuffer sb = new StringBuffer();
		sb.append(noti.getContentText());
		sb.append(" (").append(current)
				.append(" ").append(noti.getCurrentLabel());
		if (total > 0) {
			sb.append(", ").append(total)
					.append(" ").append(noti.getTotalLabel()).append(")");
		}
		else {
			sb.append(")");
		}
		builder.setContentTitle(noti.getTitle())
				.setContentText(sb.toString())
				.setSmallIcon(noti.getIconResId())
				.setLargeIcon(noti.getLargeIcon())
				.setProgress(100, 0, true)
				.setAutoCancel(true)
				.setOngoing(false);
		notificationManager.notify(noti.getNotificationId(), builder.build());
	}

	public final void showStatusNotification(ConfigNotification noti, int current, int total, boolean indeterminate) {
		StringBuffer sb = new StringBuffer();
		sb.append(noti.getSubtitle());
		sb.append(" (").append(current)
				.append(" ").append(noti.getCurrentLabel());
		if (total > 0) {
			sb.append(", ").append(total)
					.append(" ").append(noti.getTotalLabel()).append(")");
		}
		else {
			sb.append(")");
		}
		builder.setContentTitle(noti.getTitle())
				.setContentText(sb.toString())
				.setTicker(sb.toString())
				.setLargeIcon(noti.getLargeIcon())
				.setAutoCancel(true)
				.setOngoing(false);
		// Indeterminate keeps the spinner and the icon from noti. Otherwise the progress bar is
		// removed and the icon is ic_stat_up.
		if (indeterminate) {
			builder.setProgress(100, 0, true)
					.setSmallIcon(noti.getIconResId());
		}
		else {
			builder.setProgress(0, 0, false)
					.setSmallIcon(R.drawable.ic_stat_up);
		}
		notificationManager.notify(noti.getNotificationId(), builder.build());
	}

	public final void updateProgressNotification(ConfigNotification noti, long progress, long total, int current, int all) {
		// total must be non-zero, because with zero the long division throws ArithmeticException.
		// For example, 512 of 2048 gives 100*512/2048 = 25. The product is computed as a long, so
		// large byte counts do not overflow an int.
		int pgr = (int)(100 * progress / total);
		StringBuffer sb = new StringBuffer();
		sb.append(noti.getContentText())
				.append(" (").append(current).append("/").append(all).append(") ");
		builder.setContentTitle(noti.getTitle())
				.setContentText(sb.toString())
				.setSmallIcon(noti.getIconResId())
				.setLargeIcon(noti.getLargeIcon())
				.setProgress(100, pgr, false)
				.setAutoCancel(true)
				.setOngoing(false);
		notificationManager.notify(noti.getNotificationId(), builder.build());
	}

	/**
	 * The ticker and content intent stay as the last call on the shared builder left them.
	 */
	public final void showLoadingNotification(ConfigNotification noti) {
		builder.setContentTitle(noti.getTitle())
				.setContentText(noti.getContentText())
				.setSmallIcon(noti.getIconResId())
				.setLargeIcon(noti.getLargeIcon())
				.setProgress(100, 0, true)
				.setAutoCancel(true)
				.setOngoing(false);
		notificationManager.notify(noti.getNotificationId(), builder.build());
	}

	/**
	 * The ticker text is also used as the body, and the progress bar is removed.
	 */
	public final void showFailureNotification(ConfigNotification noti) {
		builder.setContentTitle(noti.getTitle())
				.setContentText(noti.getTicker())
				.setTicker(noti.getTicker())
				.setSmallIcon(R.drawable.ic_stat_up)
				.setLargeIcon(noti.getLargeIcon())
				.setProgress(0, 0, false)
				.setAutoCancel(true)
				.setOngoing(false);
		notificationManager.notify(noti.getNotificationId(), builder.build());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The show and update methods use these two fields, so they work only after onCreate.
		this.notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		this.builder = new NotificationCompat.Builder(this);
	}
}
