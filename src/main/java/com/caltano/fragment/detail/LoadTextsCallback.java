/*
 * Stores one page of picture texts. Each string in the response's "cs" array becomes a
 * CommentPictureValues row with the owner's picture id, the raw JSON and a timestamp taken from
 * GeoNote, and the rows are bulk-inserted into the comment picture table. openMode rises by one
 * only when rows were stored. dragState becomes TheEnd when the result is empty and Idle
 * otherwise, and stickyListView shows it.
 */
package com.caltano.fragment.detail;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.CommentPictureTable;
import com.caltano.business.dao.table.CommentPictureValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.model.GeoNote;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;
import com.caltano.view.widget.footer.LoadState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadTextsCallback extends EmptyResultListener {
	private int page = 0;
	final PictureFragment owner;

	public LoadTextsCallback(PictureFragment owner, int page) {
		super();
		this.owner = owner;
		this.page = page;
	}

	@Override
	public final void onResponse(JSONObject response) {
		String pictureId = owner.getPictureId();
		TableDao db = new TableDao(App.getContext(), new CommentPictureTable());
		List<ValuesBase> values = new ArrayList<ValuesBase>();
		try {
			LogUtils.logInfo("com.rn.fragment.draggable.PictureFragment",
					response.toString());
			JSONArray commentsJSONArray = response.getJSONArray("cs");
			int len = commentsJSONArray.length();
			LogUtils.logDebug("com.rn.fragment.draggable.PictureFragment",
					"page " + page + " comments " + len);
			for (int commentIndex = 0; commentIndex < len; commentIndex++) {
				CommentPictureValues commentPictureValues = new CommentPictureValues();
				String commentJsonObject = commentsJSONArray
						.getString(commentIndex);
				// The timestamp is kept as text, from String.valueOf on the parsed value.
				commentPictureValues.setTimestamp(String.valueOf(GeoNote
						.fromJson(commentJsonObject).getTimestamp()));
				commentPictureValues.setPictureId(pictureId);
				commentPictureValues.setJson(commentJsonObject);
				values.add(commentPictureValues);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (values.size() > 0) {
			db.bulkInsert(values);
			owner.openMode++;
		}
		if (values.size() == 0) {
			owner.dragState = LoadState.TheEnd;
		} else {
			owner.dragState = LoadState.Idle;
		}
		owner.stickyListView.setLoadState(owner.dragState);
	}
}
