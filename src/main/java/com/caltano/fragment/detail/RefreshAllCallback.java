/*
 * Replaces the owner picture's cached detail data from a full refresh response. It reads three
 * arrays in order: "re" into PictureParentValues rows with the parent id and type from TaskRecord,
 * "pc" into CommentPictureValues rows with timestamps from GeoNote, and "mc" into
 * CommentMixedValues rows, one per string in each entry's "cs". After that it resets both load
 * states and the three mode counters, inserts whatever rows were built and stops the refresh fade.
 * RefreshCallback handles the failure side.
 */
package com.caltano.fragment.detail;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.CommentMixedTable;
import com.caltano.business.dao.table.CommentMixedValues;
import com.caltano.business.dao.table.CommentPictureSelection;
import com.caltano.business.dao.table.CommentPictureTable;
import com.caltano.business.dao.table.CommentPictureValues;
import com.caltano.business.dao.table.PictureIdSelection;
import com.caltano.business.dao.table.PictureParentSelection;
import com.caltano.business.dao.table.PictureParentTable;
import com.caltano.business.dao.table.PictureParentValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.model.GeoNote;
import com.caltano.business.model.TaskRecord;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.view.widget.footer.LoadState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RefreshAllCallback extends EmptyResultListener {
	final PictureFragment owner;

	RefreshAllCallback(PictureFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// The base listener handles the response before any table changes.
		super.onResponse(response);
		String pictureId = owner.getPictureId();
		TableDao parentsTable = new TableDao(App.getContext(),
				new PictureParentTable());
		// Each table's old rows are deleted only once its array is read, so a missing array keeps
		// the cached rows of its table and of the tables read after it.
		TableDao textsTable = new TableDao(App.getContext(),
				new CommentPictureTable());
		TableDao commentsTable = new TableDao(App.getContext(),
				new CommentMixedTable());
		List<ValuesBase> pictureAbstractValues = new ArrayList<ValuesBase>();
		List<ValuesBase> commentPictureValues = new ArrayList<ValuesBase>();
		List<ValuesBase> commentKnowValues = new ArrayList<ValuesBase>();
		try {
			// If "re" is missing, getJSONArray throws and the catch is reached before any table is
			// cleared.
			JSONArray pictureAbstractsJSONArray = response.getJSONArray("re");
			parentsTable.delete(new PictureParentSelection(pictureId));
			for (int index = 0; index < pictureAbstractsJSONArray.length(); index++) {
				PictureParentValues pictureAbstractValuesInMemory = new PictureParentValues();
				String pictureAbstractJson = pictureAbstractsJSONArray
						.getString(index);
				TaskRecord taskRecord = TaskRecord.fromJson(pictureAbstractJson);
				pictureAbstractValuesInMemory.setPictureId(pictureId);
				pictureAbstractValuesInMemory.setParentId(taskRecord.getId());
				pictureAbstractValuesInMemory.setParentType(taskRecord.getType());
				pictureAbstractValuesInMemory.setStatus(13);
				pictureAbstractValuesInMemory.setJson(pictureAbstractJson);
				pictureAbstractValues.add(pictureAbstractValuesInMemory);
			}
			JSONArray commentPictureJSONArray = response.getJSONArray("pc");
			// Texts for the picture are cleared through the timestamp selection, and comments
			// through the picture-id selection.
			textsTable.delete(CommentPictureSelection
					.forPictureIdByTimestamp(pictureId));
			for (int index = 0; index < commentPictureJSONArray.length(); index++) {
				CommentPictureValues commentPictureValuesInMemory = new CommentPictureValues();
				String commentPictureJson = commentPictureJSONArray
						.getString(index);
				GeoNote geoNote = GeoNote.fromJson(commentPictureJson);
				commentPictureValuesInMemory.setTimestamp(String
						.valueOf(geoNote.getTimestamp()));
				commentPictureValuesInMemory.setPictureId(pictureId);
				commentPictureValuesInMemory.setJson(commentPictureJson);
				commentPictureValues.add(commentPictureValuesInMemory);
			}
			JSONArray commentsJSONArray = response.getJSONArray("mc");
			commentsTable.delete(PictureIdSelection.forPictureId(pictureId));
			String id = null, sub = null, info = null;
			int len = commentsJSONArray.length(), type;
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
					// No page offset is added here, so marks start at 0, as they would for page 0
					// in LoadCommentsCallback; the entry at index 3 gets mark 3.
					commentMixedValues.setSeriesMark(paragraphIndex);
					commentMixedValues.setJson(sentenceJsonObject);
					commentKnowValues.add(commentMixedValues);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These resets happen even when parsing failed.
		owner.dragState = LoadState.Idle;
		owner.lastDragState = LoadState.Idle;
		// All three counters start again at 2; LoadTextsCallback raises openMode from here and
		// LoadCommentsCallback raises pageMode.
		owner.openMode = 2;
		owner.pageMode = 2;
		owner.viewMode = 2;
		// Empty lists skip insertion, so a table cleared above stays empty.
		if (pictureAbstractValues.size() > 0) {
			parentsTable.bulkInsert(pictureAbstractValues);
		}
		if (commentPictureValues.size() > 0) {
			textsTable.bulkInsert(commentPictureValues);
		}
		if (commentKnowValues.size() > 0) {
			commentsTable.bulkInsert(commentKnowValues);
		}
		// If no fade is running, this does nothing and returns false.
		owner.stopFadeAnimation();
	}

}
