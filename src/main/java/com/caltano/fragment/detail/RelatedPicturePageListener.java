/*
 * Handles the reply for one page of a picture's parents: each element of the "re" array is parsed
 * as a TaskRecord and becomes a parent row holding its id, type, status 13 and the raw element
 * JSON. All rows go in with one bulk insert, then the owner's viewMode counter and strip load
 * state follow from how many rows were built.
 */
package com.caltano.fragment.detail;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PictureParentTable;
import com.caltano.business.dao.table.PictureParentValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.model.TaskRecord;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;
import com.caltano.view.widget.footer.LoadState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores one page of the series and topics that hold the picture ("re"), one row per parent,
 * keyed by picture id, as RefreshAllCallback does for page 1.
 */
final class RelatedPicturePageListener extends EmptyResultListener {
	private int page = 0;
	final PictureFragment owner;

	public RelatedPicturePageListener(PictureFragment owner, int page) {
		super();
		this.owner = owner;
		this.page = page;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// Read from the owner when the reply is handled, and shared by every row of this page.
		String pictureId = owner.getPictureId();
		TableDao db = new TableDao(App.getContext(), new PictureParentTable());
		List<ValuesBase> values = new ArrayList<ValuesBase>();
		// A missing "re" array or a bad element stops parsing, but rows built before it are still
		// inserted: with 3 elements and the second bad, 1 row is stored and the strip goes back to
		// Idle.
		try {
			JSONArray parentsJSONArray = response.getJSONArray("re");
			int len = parentsJSONArray.length();
			LogUtils.logDebug("com.rn.fragment.draggable.PictureFragment",
					"page " + page + " parents " + len);
			for (int index = 0; index < len; index++) {
				PictureParentValues parentValues = new PictureParentValues();
				String parentJson = parentsJSONArray.getString(index);
				TaskRecord taskRecord = TaskRecord.fromJson(parentJson);
				parentValues.setPictureId(pictureId);
				parentValues.setParentId(taskRecord.getId());
				parentValues.setParentType(taskRecord.getType());
				parentValues.setStatus(13);
				parentValues.setJson(parentJson);
				values.add(parentValues);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// viewMode advances only when rows were stored. An empty result sets TheEnd instead of
		// Idle.
		if (values.size() > 0) {
			db.bulkInsert(values);
			owner.viewMode++;
		}
		if (values.size() == 0) {
			owner.horizontalListView.setLoadState(LoadState.TheEnd);
		} else {
			owner.horizontalListView.setLoadState(LoadState.Idle);
		}
	}
}
