package com.caltano.fragment.post;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.caltano.App;
import com.caltano.R;
import com.caltano.activity.picture.CountState;
import com.caltano.activity.picture.PictureFullViewActivity;
import com.caltano.activity.picture.PictureGridAdapter;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.util.ViewUtils;

import de.greenrobot.event.EventBus;

/**
 * Step 1 of posting: a grid of the local pictures not posted yet (pending, failed, or chosen as
 * a topic cover), grouped by capture day. The check boxes set the rows' selected column, and the
 * adapter posts the selected and total counts as CountState. With IS_VIEW_PAGE it is the first
 * tab of PostSelectFragment and uses the page layout.
 */
public final class PostSelectPicturesGridFragment extends Fragment implements AdapterView.OnItemClickListener {

	private StickyGridHeadersGridView gridView;
	private PictureGridAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		boolean isViewPage = args != null && args.getBoolean("IS_VIEW_PAGE", false);
		View root = inflater.inflate(isViewPage ? R.layout.fragment_post_select_picture_page
				: R.layout.fragment_post_select_picture_grid, container, false);
		gridView = (StickyGridHeadersGridView) root.findViewById(R.id.grid_photo);

		View emptyView = root.findViewById(R.id.empty_photo_container);
		ViewUtils.setupItemView(emptyView, true, R.string.tips_picture_empty);
		gridView.setEmptyView(emptyView);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		TableDao dao = new TableDao(App.getContext(), new PhotoTable());
		// A fresh start clears the selections left from earlier posts, except when the camera
		// hands its shots on (they arrive selected), and reports the selected count. A recreate
		// keeps the user's selections.
		CountState countState = null;
		if (savedInstanceState == null) {
			if (!getActivity().getIntent().getBooleanExtra("INTENT_FROM_CAMERA", false)) {
				PictureRecord selected = new PictureRecord();
				selected.setSelected(0);
				dao.update(selected, PhotoQuery.selectedOrderedBy(" DESC"));
			}

			countState = new CountState();
			Cursor selected = dao.query(PhotoQuery.selectedOrderedBy(" DESC"));
			countState.cursorCount = selected.getCount();
			selected.close();
		}

		if (adapter != null)
			adapter.changeCursor(null);
		Cursor cursor = dao.query(PhotoQuery.pendingOrFailedNewestFirst());
		adapter = new PictureGridAdapter(getActivity(), cursor);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		if (countState != null) {
			countState.adapterCount = cursor.getCount();
			EventBus.getDefault().post(countState);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.changeCursor(null);
		}
	}

	/**
	 * Opens the picture in the full view over the same query and order as the grid, where it can
	 * be selected too.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(App.getContext(), PictureFullViewActivity.class);
		PhotoQuery selection = PhotoQuery.pendingOrFailedNewestFirst();
		intent.putExtra("SELECTABLE", true);
		intent.putExtra("POSITION", position);
		intent.putExtra("SELECTION", selection.getSelection());
		intent.putExtra("SELECTION_ARGS", selection.getSelectionArgs());
		intent.putExtra("SORT_ORDER", selection.getOrderBy());
		startActivity(intent);
	}
}
