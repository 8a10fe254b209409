/*
 * Shared base for the picture grid tabs. onCreateView finds the refresh layout and the grid.
 * onActivityCreated wires pull-to-refresh, builds the adapter through loadCached, adds spacer
 * header and footer views and requests page 1. The page field holds the next page to fetch:
 * reloadFirstPage resets it to 1, loadNextPage reuses it and response callbacks advance it.
 * Tapping a cell opens that row's JSON in a full-screen activity.
 */
package com.caltano.fragment.post.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.etsy.android.grid.StaggeredGridView;
import com.caltano.App;
import com.caltano.R;
import com.caltano.activity.picture.PictureFullScreenActivity;
import com.caltano.util.ViewUtils;
import com.caltano.fragment.post.KeyboardAwareFragment;
import com.caltano.view.widget.page.PageStaggeredGridView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public abstract class PictureListFragment extends KeyboardAwareFragment
		implements AdapterView.OnItemClickListener,
		uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {
	/**
	 * Next page to request. It starts at 1 and moves forward when a non-empty reply for this page
	 * arrives.
	 */
	protected int page = 1;
	protected PageStaggeredGridView gridView;
	protected PictureCursorAdapter adapter;
	protected PullToRefreshLayout refreshLayout;

	/**
	 * Subclasses send the network request for the given page.
	 */
	public abstract void loadPage(int page);

	/**
	 * Subclasses open the table cursor and assign adapter; isRecreate is true when a saved state
	 * carries the recreate flag.
	 */
	protected abstract void loadCached(boolean isRecreate);

	@Override
	public final void onKeyboardShown() {
	}

	@Override
	public final void onKeyboardHidden() {
	}

	public final StaggeredGridView getGridView() {
		return this.gridView;
	}

	/**
	 * Needs adapter, which loadCached sets in onActivityCreated.
	 */
	public final void refreshAdapter() {
		this.adapter.notifyDataSetChanged();
	}

	protected final void reloadFirstPage() {
		this.page = 1;
		this.loadPage(this.page);
	}

	/**
	 * Does not increment: page was already advanced when the last reply arrived, so this fetches
	 * the following page.
	 */
	protected final void loadNextPage() {
		this.loadPage(this.page);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// changeCursor(null) closes the cursor opened in loadCached.
		if (this.adapter != null) {
			this.adapter.changeCursor(null);
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(this.getActivity())
				.options(uk.co.senab.actionbarpulltorefresh.library.Options.create().noMinimize().build())
				.theseChildrenArePullable(this.gridView).listener(this)
				.setup(this.refreshLayout);

		// Reads the flag written in onSaveInstanceState, which tells loadCached to keep the
		// selections.
		final boolean isRecreate = savedInstanceState != null
				&& savedInstanceState.getBoolean("RECRATE");
		// A recreated view queries again in loadCached, so the previous cursor is closed first.
		if (this.adapter != null) {
			this.adapter.changeCursor(null);
		}
		this.loadCached(isRecreate);

		// A blank header view gives the grid its top spacing.
		int height = this.getResources().getDimensionPixelSize(
				R.dimen.grid_top_padding);
		final AbsListView.LayoutParams params1 = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height);
		final View topView = new View(this.getActivity());
		topView.setLayoutParams(params1);

		// The bottom spacer adds grid_bottom_padding and grid_item_bottom_margin_extra; e.g. 16 px
		// plus 8 px gives a 24 px spacer.
		height = this.getResources().getDimensionPixelSize(
				R.dimen.grid_bottom_padding);
		final int buttoPadding = this.getResources().getDimensionPixelSize(
				R.dimen.grid_item_bottom_margin_extra);
		height += buttoPadding;

		final AbsListView.LayoutParams params3 = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height);
		final View bottomView = new View(this.getActivity());
		bottomView.setLayoutParams(params3);

		// These spacers count as header and footer views, which is why onItemClick subtracts the
		// header count.
		this.gridView.addHeaderView(topView);
		this.gridView.addFooterView(bottomView);

		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnLoadMoreListener(new LoadMoreListener(this));

		this.gridView.setOnItemClickListener(this);

		// Each activity creation, recreated or not, requests page 1 again.
		this.reloadFirstPage();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		final View root = inflater.inflate(R.layout.fragment_picture_grid,
				container, false);
		this.refreshLayout = (PullToRefreshLayout) root
				.findViewById(R.id.ptr_layout);
		this.gridView = (PageStaggeredGridView) root
				.findViewById(R.id.gvPhotos);

		// The loading view also serves as the grid's empty view, and tapping it starts a refresh.
		final View loading = root.findViewById(R.id.layout_photo_state_loading);
		ViewUtils.setupItemView(loading, true, R.string.load_state_busy);
		this.gridView.setEmptyView(loading);
		loading.setOnClickListener(new RefreshClickListener(this));
		return root;
	}

	/**
	 * A hidden tab stops only its refresh spinner; nothing here cancels the request.
	 */
	@Override
	public void onHiddenChanged(final boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			if (this.refreshLayout != null
					&& this.refreshLayout.isRefreshing()) {
				this.refreshLayout.setRefreshComplete();
			}
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// positions below the header count belong to the grid's header views
		final int skip = this.gridView.getHeaderViewsCount();
		if (position >= skip) {
			// With one header view, position 3 reads cursor row 2.
			final String json = this.adapter.getJson(position - skip);
			// A row with no JSON opens nothing.
			if (StringUtils.isBlank(json))
				return;

			final ArrayList<String> list = new ArrayList<String>();
			list.add(json);
			final Intent intent = new Intent(App.getContext(),
					PictureFullScreenActivity.class);
			intent.putStringArrayListExtra("PICTURES", list);
			this.startActivity(intent);
		}
	}

	@Override
	public void onRefreshStarted(final View view) {
		this.reloadFirstPage();
	}

	/**
	 * Marks the bundle so that the next onActivityCreated treats the fragment as recreated.
	 */
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("RECRATE", true);
		}
	}

	@Override
	public void onViewStateRestored(final Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	/**
	 * Does the same as onHiddenChanged when the pager hides the tab.
	 */
	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isVisibleToUser) {
			if (this.refreshLayout != null
					&& this.refreshLayout.isRefreshing()) {
				this.refreshLayout.setRefreshComplete();
			}
		}
	}
}
