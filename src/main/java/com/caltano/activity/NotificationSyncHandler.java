/*
 * Turns a notification sync response into database rows. Each non-blank string in dt becomes a
 * NotificationValues row carrying its raw JSON, status 0 and the access key. Depending on the
 * notification's number, the row also gets picture, series, topic or comment data looked up by id
 * in the ps, se, ts and cs objects. All rows go in with one bulk insert, and the refresh spinner
 * is then ended on the UI thread unless the activity is finishing.
 */
package com.caltano.activity;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.NotificationTable;
import com.caltano.business.dao.table.NotificationValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.model.Notification;
import com.caltano.business.request.listener.EmptyResultListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationSyncHandler extends EmptyResultListener {
		
		/**
		 * The access key is read once here, so the rows are stored under the account that was
		 * active when this handler was built.
		 */
		public NotificationSyncHandler(final NotificationActivity activity, final long timestamp) {
			this.activity = activity;
			this.lastSyncTime = timestamp;
			this.userId = AppSettings.currentAccessKey();
		}
		
		@Override
		public final void onResponse(final JSONObject result) {
			// When da is missing, zero or negative, parsing and storage are skipped, but the
			// refresh is still ended below.
			if (result.optInt("da") > 0) {
				final List<ValuesBase> notifications = new ArrayList<ValuesBase>();
				final JSONArray notiArray = result.optJSONArray("dt");
				final JSONObject resJson = result.optJSONObject("ps");
				final JSONObject seJson = result.optJSONObject("se");
				final JSONObject tpJson = result.optJSONObject("ts");
				final JSONObject cpJson = result.optJSONObject("cs");
				// The array is walked from the last item to the first, so rows are inserted in the
				// reverse of the server's order.
				for (int i = notiArray.length() - 1; i >= 0; -- i) {
					final String notiStr = notiArray.optString(i);
					if (StringUtils.isNotBlank(notiStr)) {
						boolean pop = false;
						final Notification notification = Notification.fromJson(notiStr);
						final NotificationValues values = new NotificationValues();
						values.setJson(notiStr);
						values.setStatus(0);
						values.setAccessKey(this.userId);
						// Each case chooses which lookups apply. optString returns an empty string
						// for an id missing from its object; for example, number 6 with source
						// type 4 takes the picture by detail id from ps and the topic by page id
						// from ts.
						switch (notification.getNumber()) {
							case 1:
							case 2:
								values.setPicture(resJson.optString(notification.getNotifySourceId()));
								break;
							// Source type 3 reads the series and type 4 reads the topic, both
							// keyed by page id; any other type adds neither.
							case 3:
								// series
								if (3 == notification.getNotifySourceType().intValue()) {
									values.setSeries(seJson.optString(notification.getSnPageId()));
								} else if (4 == notification.getNotifySourceType().intValue()) {
									values.setTopic(tpJson.optString(notification.getSnPageId()));
								}
								break;
							// Series and picture are added only when their ids are non-blank,
							// while the comment is always looked up by detail id.
							case 4:
								// comment
								if (StringUtils.isNotBlank(notification.getSnPageId())) {
									values.setSeries(seJson.optString(notification.getSnPageId()));
								}

								if (StringUtils.isNotBlank(notification.getNotifySourceId())) {
									values.setPicture(resJson.optString(notification.getNotifySourceId()));
								}

								values.setComment(cpJson.optString(notification.getNotifyDetailId()));
								break;
							// In this case the detail type, not the source type, chooses series or
							// topic, and both are keyed by detail id.
							case 5:
								values.setPicture(resJson.optString(notification.getNotifySourceId()));
								if (3 == notification.getNotifyDetailType().intValue()) {
									// series
									values.setSeries(seJson.optString(notification.getNotifyDetailId()));
								} else if (4 == notification.getNotifyDetailType().intValue()) {
									// topic
									values.setTopic(tpJson.optString(notification.getNotifyDetailId()));
								}
								break;
							// Cases 6 and 7 take the picture by detail id rather than by source
							// id.
							case 6:
								values.setPicture(resJson.optString(notification.getNotifyDetailId()));
								if (3 == notification.getNotifySourceType().intValue()) {
									// series
									values.setSeries(seJson.optString(notification.getSnPageId()));
								} else if (4 == notification.getNotifySourceType().intValue()) {
									// topic
									values.setTopic(tpJson.optString(notification.getSnPageId()));
								}
								break;
							case 7:
								values.setPicture(resJson.optString(notification.getNotifyDetailId()));
								if (3 == notification.getNotifySourceType().intValue()) {
									// series
									values.setSeries(seJson.optString(notification.getSnPageId()));
								} else if (4 == notification.getNotifySourceType().intValue()) {
									// topic
									values.setTopic(tpJson.optString(notification.getSnPageId()));
								}
								break;
							// Source type 1 adds a picture by source id; types 3 and 4 add a
							// series or topic by page id.
							case 8:
								if (3 == notification.getNotifySourceType().intValue()) {
									// series
									values.setSeries(seJson.optString(notification.getSnPageId()));
								} else if (4 == notification.getNotifySourceType().intValue()) {
									// topic
									values.setTopic(tpJson.optString(notification.getSnPageId()));
								} else if (1 == notification.getNotifySourceType().intValue()) {
									values.setPicture(resJson.optString(notification.getNotifySourceId()));
								}
								break;
							default:
								// An unknown number sets pop, so the notification is dropped
								// instead of being stored with only its JSON.
								pop = true;
								break;
						}

						if (!pop) {
							notifications.add(values);
						}
					}
				}

				// The constructor's timestamp is saved only when at least one row was built, so an
				// empty or fully skipped response leaves it unchanged.
				if (notifications.size() > 0) {
					final TableDao dao = new TableDao(getContext(), new NotificationTable());
					dao.bulkInsert(notifications);
					AppSettings.getInstance(App.getContext()).setLastNotificationTimestamp(this.lastSyncTime);
				}
			}

			if (!activity.isFinishing()) {
			    activity.runOnUiThread(new SyncDoneRunnable(this));
			}
		}
		
		private long lastSyncTime;
		final NotificationActivity activity;
		private String userId;
		
	} //End of class NotificationSyncHandler
