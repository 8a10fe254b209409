package com.caltano.fragment.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltano.App;
import com.caltano.R;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.cardcursor.PhotoCardCursor;

import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Step 2 of posting: one editable card per selected local picture, for its text and whether its
 * place is shown coarse. saveSelections writes the edits back to the photo table. Without
 * POST_TYPE (posting pictures) the bottom bar leads on to choosing a series or a topic; any
 * POST_TYPE hides it, because those flows already know their target.
 */
public final class PostSelectPicturesFragment extends KeyboardAwareFragment implements View.OnClickListener {

	private CardListView cardListView;
	private PhotoCardCursor cursorAdapter;
	int postType = 0;

	@Override
	public void onKeyboardShown() {
	}

	@Override
	public void onKeyboardHidden() {
	}

	/**
	 * Rebuilds the cards from the pictures selected now. Cached cards belong to list positions,
	 * so the cache is cleared first.
	 */
	private void loadSelected() {
		TableDao dao = new TableDao(App.getContext(), new PhotoTable());
		cursorAdapter.clearCache();
		cursorAdapter.changeCursor(dao.query(PhotoQuery.selectedOrderedBy(" DESC")));
	}

	/**
	 * Writes every changed card's text and coarse-place flag to its photo row.
	 */
	public void saveSelections() {
		List<Long> changedIds = new ArrayList<Long>();
		List<PictureRecord> changedList = cursorAdapter.collectSelected(changedIds);
		if (changedList != null && changedList.size() != 0) {
			TableDao dao = new TableDao(App.getContext(), new PhotoTable());
			for (int i = 0; i < changedIds.size(); i++) {
				dao.update(changedList.get(i), PhotoQuery.byId(changedIds.get(i)));
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle args = getArguments();
		postType = args == null ? 0 : args.getInt("POST_TYPE", 0);
		if (postType != 0) {
			bottomBar.setVisibility(View.GONE);
			bottomBar = null;
		}

		cursorAdapter = new PhotoCardCursor(getActivity(), null);
		cardListView.setAdapter(cursorAdapter);
		loadSelected();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_post_edit_pictures, container, false);
		cardListView = (CardListView) root.findViewById(R.id.lv_cardsList);
		bottomBar = root.findViewById(R.id.bottom_bar);
		root.findViewById(R.id.item_series).setOnClickListener(this);
		root.findViewById(R.id.item_topic).setOnClickListener(this);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cursorAdapter != null) {
			cursorAdapter.changeCursor(null);
		}
	}

	/**
	 * Leaving the step keeps the edits in the photo table. The step is shown again after going
	 * back to the selection, which may have changed, so the cards are rebuilt then.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (cursorAdapter != null) {
			if (hidden)
				saveSelections();
			else
				loadSelected();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item_series) {
			postHost.moveToSelectSeries();
		} else {
			postHost.moveToSelectTopic();
		}
	}
}
