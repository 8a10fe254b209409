/*
 * Shows the pictures of one series as a staggered grid backed by the local picture table, and
 * drives the paged fetches that refill that table. onAttach requires the activity to implement
 * SeriesEditListener, onCreateView finds the views, and onActivityCreated, which needs both, wires
 * listeners, opens the cursor and builds the adapter. Item taps ask the host to set a cover,
 * play-button taps ask it to remove the picture, and load-more requests go out with
 * SeriesFetchCallback and SeriesPageCallback as handlers.
 */
package com.caltano.activity.series;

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
import com.caltano.R;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.SeriesPictureSelection;
import com.caltano.business.dao.table.SeriesPictureTable;
import com.caltano.util.CacheKeyUtils;
import com.caltano.view.TextFormatter;
import com.caltano.view.widget.page.PageStaggeredGridView;
import com.caltano.view.widget.page.StaggeredLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public final class SeriesManagerFragment extends Fragment implements
        AdapterView.OnItemClickListener, OnSeriesClickListener,
        StaggeredLoadMoreListener {

    /**
     * Set in onAttach and used by the adapter and by the click and fetch callbacks.
     */
    SeriesEditListener host;
    private SeriesCursorAdapter adapter;
    PageStaggeredGridView gridView;
    private TextView countView;
    private View emptyView;
    View promptView;
    View promptContainer;

    @Override
    public void onLoadMore() {
        // No request goes out until the host reports a page number and a non-blank series id.
        Integer page = host.getPicturesPage();
        String seriesId = host.getSeriesId();
        if (page != null && !StringUtils.isBlank(seriesId)) {
            IPhotoApiClient api = new IPhotoApiClient();
            ApiRequest mJsonReq = new ApiRequest<>(App.getContext());
            // The page number is not part of the path; it is sent only in the x-wiw-mk header
            // built from the versioned key.
            mJsonReq.setApiPath("/S/" + seriesId);
            mJsonReq.setRequestId(Integer.valueOf(0));
            // Success stores the rows and sets the footer; failure returns the footer to Idle.
            mJsonReq.setSuccessListener(new SeriesFetchCallback(this, seriesId, page));
            mJsonReq.setErrorListener(new SeriesPageCallback(this, page));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
            mJsonReq.setHeaders(headers);
            api.getWithoutBody(mJsonReq);
        }
    }

    @Override
    public void onSeriesClick(GeoPlace item) {
        host.removePicture(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        countView.setOnClickListener(new RefreshClickListener(this));
        emptyView.setOnClickListener(new SettingsClickListener(this));
        gridView.setOnItemClickListener(this);
        gridView.setOnLoadMoreListener(this);

        String seriesId = host.getSeriesId();
        TableDao dao = new TableDao(App.getContext(), new SeriesPictureTable());
        Cursor cursor = dao.query(new SeriesPictureSelection(seriesId));

        // changeCursor closes the previous cursor, so detaching it here closes the old adapter's
        // cursor before a new one replaces it.
        if (adapter != null) {
            adapter.changeCursor(null);
        }
        adapter = new SeriesCursorAdapter(getActivity(), cursor, host);
        gridView.setAdapter(adapter);
        adapter.setListener(this);

        // A blank footer view of fixed height is appended, leaving empty space below the last row
        // of cards.
        int height = getResources().getDimensionPixelSize(
                R.dimen.series_foot_section_height);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        View footView = new View(getActivity());
        footView.setLayoutParams(params);
        gridView.addFooterView(footView);

        AppSettings settings = AppSettings.getInstance();
        // The guide prompt appears only while the setting is on and the series already has cached
        // pictures; TipDismissListener later calls the setting's dismiss method.
        if (settings.isGuideManageSeriesPictures() && cursor.getCount() > 0) {
            promptView.setVisibility(View.VISIBLE);
            promptContainer.setVisibility(View.VISIBLE);
            promptView.setOnClickListener(new TipDismissListener(this, settings));
        } else {
            promptView.setVisibility(View.GONE);
            promptContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing here at once keeps the cast below and every later host call from failing with a
        // class cast error.
        if (!(activity instanceof SeriesEditListener)) {
            throw new IllegalArgumentException(activity.toString()
                    + " must implement " + SeriesEditListener.class
                            .getSimpleName());
        }
        host = (SeriesEditListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_series_manage_pictures, container, false);
        gridView = (PageStaggeredGridView) view
                .findViewById(R.id.grid_view);
        countView = (TextView) view.findViewById(R.id.series_pictures_count);
        emptyView = view.findViewById(R.id.series_empty_view);
        gridView.setEmptyView(emptyView);
        promptView = view.findViewById(R.id.manage_prompt);
        promptContainer = view.findViewById(R.id.manage_prompt_container);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Closes the grid's cursor when the fragment leaves its activity.
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> com, View view, int rawPosition,
            long id) {
        // Grid positions count header views, so those are removed before indexing the cursor; a
        // tap on a header gives a negative value and is ignored.
        int position = rawPosition - gridView.getHeaderViewsCount();
        if (position < 0) {
            return;
        }

        GeoPlace item = adapter.getPlace(position);
        // Rebinding only when setCover returns true refreshes the selected marks, which bindView
        // reads from the host.
        if (host.setCover(item)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The title is set here, after state restore, with a typeface applied through
        // TextFormatter.
        this.getActivity()
                .setTitle(
                        TextFormatter.withTypeface(R.string.activity_series_manager,
                            com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(getActivity(),
                                AppResources.maxCount)));
    }

}
