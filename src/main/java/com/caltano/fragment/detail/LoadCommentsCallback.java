/*
 * Stores one page of comments for the owner's picture. Each entry of the "mc" array becomes one
 * CommentMixedValues row per string in its "cs" array, and every row copies the entry's id, su, ow
 * and tp values. The rows are bulk-inserted into the comment mixed table. lastDragState then
 * becomes TheEnd when nothing was parsed and Idle otherwise, and stickyListView shows it;
 * PageStateResetCallback covers failures.
 */
package com.caltano.fragment.detail;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.CommentMixedTable;
import com.caltano.business.dao.table.CommentMixedValues;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.util.LogUtils;
import com.caltano.view.widget.footer.LoadState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadCommentsCallback extends EmptyResultListener {
	private int page = 0;
	final PictureFragment owner;

	public LoadCommentsCallback(PictureFragment owner, int page) {
		super();
		this.owner = owner;
		this.page = page;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// The picture id is read once and stamped on every row of this page.
		String pictureId = owner.getPictureId();
		int listOffset = 0;
		TableDao db = new TableDao(App.getContext(), new CommentMixedTable());
		List<ValuesBase> values = new ArrayList<ValuesBase>();
		try {
			LogUtils.logInfo("com.rn.fragment.draggable.PictureFragment",
					response.toString());
			// Marks continue across pages. With a page size of 20 on page 2, the offset is 40, so
			// the entry at index 3 gets mark 43.
			listOffset = AppSettings.getInstance().getPageSize() * page;
			JSONArray commentsJSONArray = response.getJSONArray("mc");
			String id = null, sub = null, info = null;
			int len = commentsJSONArray.length(), type;
			LogUtils.logDebug("com.rn.fragment.draggable.PictureFragment",
					"page " + page + " comments " + len);
			for (int paragraphIndex = 0; paragraphIndex < len; paragraphIndex++) {
				JSONObject paragraphObject = commentsJSONArray
						.getJSONObject(paragraphIndex);
				id = paragraphObject.getString("id");
				sub = paragraphObject.getString("su");
				info = paragraphObject.getString("ow");
				type = paragraphObject.getInt("tp");
				JSONArray sentencesJSONArray = paragraphObject
						.getJSONArray("cs");
				int sentencesLength = sentencesJSONArray.length();
				for (int sentenceIndex = 0; sentenceIndex < sentencesLength; sentenceIndex++) {
					CommentMixedValues commentMixedValues = new CommentMixedValues();
					String sentenceJsonObject = sentencesJSONArray
							.getString(sentenceIndex);
					commentMixedValues.setPictureId(pictureId);
					commentMixedValues.setSeriesId(id);
					commentMixedValues.setSeriesSub(sub);
					commentMixedValues.setSeriesInfo(info);
					commentMixedValues.setSeriesType(type);
					commentMixedValues.setSeriesMark(listOffset
							+ paragraphIndex);
					commentMixedValues.setJson(sentenceJsonObject);
					values.add(commentMixedValues);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// pageMode advances only when rows were stored, so an empty page is requested again
		// rather than skipped.
		if (values.size() > 0) {
			db.bulkInsert(values);
			owner.pageMode++;
		}
		// A response with no "mc" array, or one whose entries hold no sentences, counts as the end
		// of the list.
		if (values.size() == 0) {
			owner.lastDragState = LoadState.TheEnd;
		} else {
			owner.lastDragState = LoadState.Idle;
		}
		owner.stickyListView.setLoadState(owner.lastDragState);
	}
}
