/*
 * Handles a successful favorited-page reply. It parses the dt array into table rows tagged with
 * the access key current when the request was made, and it replaces the table contents on page 1.
 * It advances the fragment's page only when the reply is for that page. It also ends the refresh
 * spinner for page 1 and sets the grid footer to TheEnd or Idle.
 */
package com.caltano.fragment.post.event;

import com.caltano.AppSettings;
import com.caltano.App;
import com.caltano.util.LogUtils;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoFavoritedTable;
import com.caltano.business.dao.table.PhotoFavoritedValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.view.widget.footer.LoadState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageResponseCallback extends EmptyResultListener {
	final FavoritedFragment fragment;
	private int page;
	/**
	 * Read when the callback is created, so the rows are tagged with the access key in use when
	 * the request was made, not when the reply arrives.
	 */
	private String sessionKey;

	public PageResponseCallback(final FavoritedFragment fragment,
			final int page) {
		super();
		this.page = 0;
		this.sessionKey = null;
		this.fragment = fragment;
		this.page = page;
		this.sessionKey = AppSettings.currentAccessKey();
	}

	@Override
	public final void onResponse(final JSONObject response) {
		super.onResponse(response);
		final TableDao dao = new TableDao(App.getContext(),
				new PhotoFavoritedTable());
		if (this.page == 1) {
			this.fragment.refreshLayout.setRefreshComplete();
		}

		final List<ValuesBase> pictures = new ArrayList<ValuesBase>();
		boolean failed = false;
		try {
			LogUtils.logInfo(
					"com.rn.fragment.post.picture.PostSelectPictureFavoritedFragment",
					response.toString());

			final JSONArray picArray = response.getJSONArray("dt");
			// Rows are deleted only after dt is read, so a reply without that array keeps the old
			// rows. A JSONException inside the loop comes after the delete.
			if (this.page == 1) {
				dao.deleteAll();
			}
			LogUtils.logDebug(
					"com.rn.fragment.post.picture.PostSelectPictureFavoritedFragment",
					"page " + this.page + " pictures " + picArray.length());

			for (int i = 0; i < picArray.length(); ++i) {
				final String json = picArray.getString(i);
				final GeoPlace place = GeoPlace.fromJson(json);

				final PhotoFavoritedValues values = new PhotoFavoritedValues();
				values.setJson(json);
				values.setPictureId(place.getId());
				values.setCapTime(String.valueOf(place.getCreateTime()));
				values.setSelected(0);
				values.setAccessKey(this.sessionKey);
				pictures.add(values);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			failed = true;
		}

		// Rows are inserted only when at least one was parsed. If the fragment is at page 3 and
		// receives page 3, it moves to 4; a stale page 2 reply is inserted but does not move it.
		if (pictures.size() > 0) {
			dao.bulkInsert(pictures);
			if (fragment.page == this.page) {
				++fragment.page;
			}
		}

		// TheEnd is set only for an empty, error-free reply past page 1. A parse failure leaves
		// the footer Idle so that loading can be tried again.
		if (this.page > 1 && pictures.size() == 0 && !failed)
			this.fragment.gridView.setFooterState(LoadState.TheEnd);
		else
			this.fragment.gridView.setFooterState(LoadState.Idle);
	}
}
