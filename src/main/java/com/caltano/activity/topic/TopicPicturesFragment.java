/*
 * Fragment that shows a topic's pictures from a local table in a paged staggered grid and reports
 * selections to its host activity. onAttach requires the activity to be a TopicPictureHost, and
 * onCreateView finds the views. onActivityCreated wires the listeners, queries the stored rows for
 * the host's route id and builds the adapter. onLoadMore requests the topic from the server, and
 * savePictures writes a page of results to the table and sets the grid's load state. Item clicks
 * hand the picture to host.addPicture.
 */
package com.caltano.activity.topic;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R.dimen;
import com.caltano.R.id;
import com.caltano.R.layout;
import com.caltano.R.string;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.dao.table.TopicPictureValues;
import com.caltano.business.dao.table.TopicPictureSelection;
import com.caltano.business.dao.table.TopicPictureTable;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.CacheKeyUtils;
import com.caltano.util.LogUtils;
import com.caltano.view.TextFormatter;
import com.caltano.view.widget.footer.LoadState;
import com.caltano.view.widget.page.PageStaggeredGridView;
import com.caltano.view.widget.page.StaggeredLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TopicPicturesFragment extends Fragment implements
		AdapterView.OnItemClickListener, PictureSelectListener,
		StaggeredLoadMoreListener {

	// Stores a loaded page of pictures; the first page replaces the cached ones.
	static void savePictures(TopicPicturesFragment fragment,
			JSONObject response, String title, int page) {
		// Rows are keyed by the title argument, which is stored in the topic id column and used
		// for both the delete and the query.
		TableDao dao = new TableDao(App.getContext(), new TopicPictureTable());
		// The delete runs before the response is parsed, so a page-1 response without a valid "ps"
		// array still leaves no cached rows for this topic.
		if (page == 1) {
			dao.delete(new TopicPictureSelection(title));
		}
		List<ValuesBase> records = new ArrayList<>();
		try {
			LogUtils.logInfo("com.rn.activity.topic.TopicManagePicturesFragment",
					response.toString());
			// A missing "ps" key throws here and leaves records empty. A bad entry stops the loop
			// but keeps the entries read before it.
			JSONArray jsonArray = response.getJSONArray("ps");
			LogUtils.logDebug("com.rn.activity.topic.TopicManagePicturesFragment",
					"topic picture : " + jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				TopicPictureValues record = new TopicPictureValues();
				// Each entry is stored as its raw JSON text, along with the picture id parsed from
				// it through GeoPlace.
				String content = jsonArray.getString(i);
				record.setTopicId(title);
				record.setJson(content);
				record.setPictureId(GeoPlace.fromJsonObject(jsonArray.getJSONObject(i)).getId());
				records.add(record);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (records.size() > 0) {
			dao.bulkInsert(records);
			// The host is told about new pictures only for pages after the first, and only after
			// the rows are inserted.
			if (page > 1) {
				fragment.host.onMorePicturesLoaded();
			}
		}
		// An empty page, including one that failed to parse, sets TheEnd; any inserted rows set
		// Idle.
		if (records.size() == 0) {
			fragment.gridView.setLoadState(LoadState.TheEnd);
		} else {
			fragment.gridView.setLoadState(LoadState.Idle);
		}
	}

	@Override
	public final void onLoadMore() {
		// getTopicId returns an int that is boxed here, so topicId is never null, and only a blank
		// route id skips the request.
		Integer topicId = host.getTopicId();
		String title = host.getRouteId();
		if (topicId != null && !StringUtils.isBlank(title)) {
			ApiEventHandler apiClient = new IPhotoApiClient();
			ApiRequest request = new ApiRequest<>(App.getContext());
			// The path is "/T/" followed by the route id, e.g. route "abc" gives "/T/abc".
			request.setApiPath("/T/" + title);
			request.setRequestId(Integer.valueOf(0));
			// The success callback gets both the route id and the topic id; the error callback
			// gets only the topic id.
			request.setSuccessListener(new TopicResponseCallback(this, title, topicId.intValue()));
			request.setErrorListener(new IdleStateCallback(this, topicId.intValue()));
			Map<String, String> headers = new HashMap<>();
			// The header value is a versioned key that CacheKeyUtils derives from the topic id.
			headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(topicId));
			request.setHeaders(headers);
			apiClient.getWithoutBody(request);
		}
	}

	public final void onPictureSelected(GeoPlace selectedPicture) {
		host.containsPicture(selectedPicture);
	}

	/**
	 * Rebinds the rows from the current cursor without querying the table again.
	 */
	public final void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView has already run at this point, so the view fields used here are set.
		titleView.setOnClickListener(new RetryClickListener(
				this));
		emptyView.setOnClickListener(new ReloadClickListener(
				this));
		gridView.setOnItemClickListener(this);
		gridView.setOnLoadMoreListener(this);
		String title = host.getRouteId();
		TableDao dao = new TableDao(App.getContext(), new TopicPictureTable());
		// changeCursor(null) closes the previous adapter's cursor before a new adapter and cursor
		// replace it.
		if (adapter != null)
			adapter.changeCursor(null);
		Cursor cursor = dao
				.query(new TopicPictureSelection(
						title));
		// The adapter gets the host so rows can read its mode and owner id.
		adapter = new PictureGridAdapter(getActivity(), cursor, host);
		gridView.setAdapter(adapter);
		adapter.setListener(this);
		// A blank header view as tall as the page indicator sits above the rows, which is why
		// onItemClick subtracts the header count.
		int headerHeight = getResources().getDimensionPixelSize(dimen.page_head_indicator_height);
		android.widget.AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(-1, headerHeight);
		View header = new View(getActivity());
		header.setLayoutParams(headerParams);
		gridView.addHeaderView(header);
		AppSettings appSettings = AppSettings.getInstance();
		// The guide views appear only when the settings flag is on and at least one picture is
		// stored. The click listener receives the settings instance.
		if (appSettings.isGuideManageTopicPictures() && cursor.getCount() > 0) {
			uploadButton.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
			uploadButton.setOnClickListener(new HideViewsClickListener(this,
					appSettings));
		} else {
			uploadButton.setVisibility(View.GONE);
			hintView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws IllegalArgumentException for an activity that is not a TopicPictureHost, because
		// the load, click and adapter paths all go through host.
		if (!(activity instanceof TopicPictureHost)) { 
	            throw new IllegalArgumentException(activity.toString() +  
	                    " must implement " + TopicPictureHost.class.getSimpleName()); 
		}
		host = (TopicPictureHost) activity;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layout.submit_picture_page,
				container, false);
		gridView = (PageStaggeredGridView) view
				.findViewById(id.gv_picture);
		titleView = (TextView) view.findViewById(id.btn_moment_page);
		emptyView = view.findViewById(id.tv_empty_moment_page);
		gridView.setEmptyView(emptyView);
		uploadButton = view.findViewById(id.v_add_and_choose);
		hintView = view.findViewById(id.tv_moment_page_hint);
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// Closes the cursor on detach. onActivityCreated builds a fresh adapter and cursor if the
		// fragment is attached again.
		if (adapter != null)
			adapter.changeCursor(null);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long rowId) {
		// Grid positions count the header views first: with one header, a click at position 3 maps
		// to cursor row 2. Clicks on the header are ignored.
		int first = gridView.getHeaderViewsCount();
		if (position >= first) {
			int index = position - first;
			GeoPlace picture = adapter.getItem(index);
			// getItem moves the adapter's cursor to the clicked row before the picture is built.
			host.addPicture(picture.getId(), picture);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		Activity activity = getActivity();
		// The activity title is rebuilt from the submit_pictures_holder string each time the view
		// state is restored.
		CharSequence title = TextFormatter.format(string.submit_pictures_holder,
				com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(getActivity(), AppResources.maxCount));
		activity.setTitle(title);
	}

	/** The grid view. */
	PageStaggeredGridView gridView;

	/** The adapter. */
	private PictureGridAdapter adapter;

	/** The host. */
	TopicPictureHost host;

	/** The title view. */
	private TextView titleView;

	/** The empty view. */
	private View emptyView;

	/** The upload button. */
	View uploadButton;

	/** The hint view. */
	View hintView;
}
