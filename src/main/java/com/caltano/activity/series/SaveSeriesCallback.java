/*
 * Success listener for the save request. It copies each non-blank new value into the activity's
 * series, reparses the pictures and rebuilds their ids when the cover changed, and broadcasts the
 * series on the default EventBus. It then hands UI work to SaveSeriesRunnable.
 */
package com.caltano.activity.series;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.TopicSpecParser;
import de.greenrobot.event.EventBus;

final class SaveSeriesCallback extends EmptyResultListener {
	final SeriesManagerActivity activity;
	private String seriesId;
	boolean finishOnSuccess;
	private String newTitle;
	private String newDescription;
	private String newCoverId;
	public SaveSeriesCallback(SeriesManagerActivity activity, String seriesId, boolean finishOnSuccess,
			String newTitle, String newDescription, String newCoverId) {
		super();
		this.activity = activity;
		this.seriesId = seriesId;
		this.finishOnSuccess = finishOnSuccess;
		this.newTitle = newTitle;
		this.newDescription = newDescription;
		this.newCoverId = newCoverId;
	}

	@Override
	public final void onResponse(final JSONObject pResponse) {
		super.onResponse(pResponse);
		// A null or blank field means saveSeries sent no new value for it, so the series keeps its
		// old one.
		if (StringUtils.isNotBlank(this.newTitle)) {
			activity.series.setSummary(this.newTitle);
		}
		if (StringUtils.isNotBlank(this.newDescription)) {
			activity.series.setDescription(this.newDescription);
		}
		if (StringUtils.isNotBlank(this.newCoverId)) {
			activity.series.setContentTag(this.newCoverId);

			// The saved cover spec is parsed back into the activity's pictures, and pictureIds is
			// rebuilt from them so the working lists follow the saved cover.
			activity.coverIndex = TopicSpecParser.parseTopicSpec(this.newCoverId, activity.pictures);
			activity.pictureIds.clear();
			for (GeoPlace item : activity.pictures) {
				activity.pictureIds.add(item.getId());
			}
		}
		
		EventBus.getDefault().post(activity.series); // 送更新通知

		activity.runOnUiThread(new SaveSeriesRunnable(this));
	}
	
}
