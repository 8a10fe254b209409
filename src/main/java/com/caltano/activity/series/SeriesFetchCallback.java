/*
 * Stores one fetched page of series pictures in the local picture table and updates the grid
 * footer. Each element of the response's ps array becomes a row keyed by series name and picture
 * id, with its raw JSON kept.
 */
package com.caltano.activity.series;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.SeriesPictureSelection;
import com.caltano.business.dao.table.SeriesPictureTable;
import com.caltano.business.dao.table.SeriesPictureValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;
import com.caltano.view.widget.footer.LoadState;

public final class SeriesFetchCallback extends EmptyResultListener {
	final SeriesManagerFragment fragment;
	private String name;
	private int page = 0;
	public SeriesFetchCallback(SeriesManagerFragment fragment, String name,
			int page) {
		this.fragment = fragment;
		this.page = page;
		this.name = name;
	}

	@Override
	public void onResponse(JSONObject json) {
		TableDao dao = new TableDao(App.getContext(),
				new SeriesPictureTable());
		List<ValuesBase> seriesPictureValues = new ArrayList<ValuesBase>();	
		boolean failed = false;
		JSONArray pictures = null;
		try {
			LogUtils.logInfo(
					"com.rn.activity.series.SeriesManagerFragment",
					json.toString());
			pictures = json.getJSONArray("ps");
			// Page 1 replaces the series' cached rows; this runs only after ps is read, so a
			// response without that array keeps the old rows.
			if (page == 1) {
				dao.delete(new SeriesPictureSelection(name));
			}
			LogUtils.logDebug(
					"com.rn.activity.series.SeriesManagerFragment",
					"series picture : " + pictures.length());
			for (int i = 0; i < pictures.length(); i++) {
				SeriesPictureValues seriesPicturevalues = new SeriesPictureValues();
				String pictureJson = pictures.getString(i);
				seriesPicturevalues.setSeriesId(name);
				seriesPicturevalues.setJson(pictureJson);
				// Each element is parsed again to get the picture id; a JSONException here keeps
				// the earlier elements of the page and marks the fetch as failed.
				GeoPlace place = GeoPlace.fromJsonObject(pictures.getJSONObject(i));
				seriesPicturevalues.setPictureId(place.getId());
				seriesPictureValues.add(seriesPicturevalues);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			failed = true;
		}
		// Rows gathered before a parse failure are still inserted.
		if (seriesPictureValues.size() > 0) {
			dao.bulkInsert(seriesPictureValues);
			// Only later pages call the host's nextPicturesPage; for example, page 2 with stored
			// rows calls it and page 1 does not.
			if (page > 1) {
				fragment.host.nextPicturesPage();
			}
		}

		// An empty page marks the end of the list; a missing or malformed "ps" array leaves it Idle.
		if (seriesPictureValues.size() == 0 && !failed) {
			fragment.gridView.setFooterState(LoadState.TheEnd);
		} else {
			fragment.gridView.setFooterState(LoadState.Idle);
		}
	}
}
