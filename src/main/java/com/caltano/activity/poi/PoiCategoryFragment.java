/*
 * Shows the country list for the host's city and reports the chosen country back to the host,
 * which onAttach requires to implement PoiCategoryHost. onCreateView builds the list with a spacer
 * header and a progress view as the empty view. onActivityCreated then wires the adapter, starts a
 * loader over the stored country rows and requests fresh data, whose handler rewrites those rows.
 * The loader hands its cursors to the adapter, and tapping the progress view repeats the request.
 */
package com.caltano.activity.poi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.caltano.App;
import com.caltano.R;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PoiCountryQuery;
import com.caltano.business.dao.table.PoiCountryTable;
import com.caltano.business.dao.table.Selection;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.fragment.BaseFragment;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class PoiCategoryFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener
{
	/**
	 * Shared by all instances and read from resources only once, with 0 meaning it is not yet
	 * loaded.
	 */
	private static int headerHeight = 0;
	
	private StickyListHeadersListView listView;
	
	private CountryCursorAdapter adapter;
	
	PoiCategoryHost listener;
	
	public PoiCategoryFragment()
	{
	}
	
	/**
	 * Sends a GET without body whose result CountryResponseHandler stores, while
	 * CommonErrorListener receives failures. Example: city "X" gives "/CC?d=1&ci=X". The handler
	 * gets the city unchanged, so a null city is sent as an empty ci but stored under null.
	 */
	static void fetchCategories(String city)
	{
		StringBuilder builder = new StringBuilder();
		builder.append("/CC");
		builder.append("?d=1");
		builder.append("&ci=").append(StringUtils.isBlank(city) ? "" : city);
		ApiEventHandler mApiClient = new IPhotoApiClient();
		ApiRequest<Void, JSONObject, JSONObject> mApiRequest = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
		mApiRequest.setApiPath(builder.toString());
		mApiRequest.setRequestId(Integer.valueOf(0));
		mApiRequest.setSuccessListener(new CountryResponseHandler(city));
		mApiRequest.setErrorListener(new CommonErrorListener());
		mApiClient.getWithoutBody(mApiRequest);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// The adapter is created before the loader starts, because onLoadFinished hands cursors
		// straight to it.
		adapter = new CountryCursorAdapter(getActivity(), listener);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// restartLoader replaces any earlier loader with id 0, so the query uses the host's
		// current city.
		getLoaderManager().restartLoader(0, null, this);
		PoiCategoryFragment.fetchCategories(listener.getCity());
	}

	@Override
	public final void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		try {
			this.listener = (PoiCategoryHost)activity;
		} catch (ClassCastException e) {
			throw new IllegalArgumentException(activity.toString() + " must implement " + PoiCategoryHost.class.getSimpleName());
		}
	}

	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args) 
	{
		PoiCountryQuery selection = new PoiCountryQuery(listener.getCity());
		TableDao dao = new TableDao(App.getContext(), new PoiCountryTable());
		Loader<Cursor> loader = dao.createLoader(selection);
		return loader;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View contentView = inflater.inflate(R.layout.frag_oversea, null);
		listView = (StickyListHeadersListView)contentView.findViewById(R.id.listView);
		if(headerHeight == 0)
		{
			headerHeight = getResources().getDimensionPixelSize(R.dimen.header_hight);
		}
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
		View header = new View(getActivity());
		header.setLayoutParams(layoutParams);
		listView.addHeaderView(header);
		View progressCircle = contentView.findViewById(R.id.progressCircle);
		// With no rows the progress circle shows instead of the list, and tapping it re-sends the
		// request.
		listView.setEmptyView(progressCircle);
		progressCircle.setOnClickListener(new RefreshClickListener(this));
		return contentView;
	}
	
	@Override
	public final void onDestroy() 
	{
		super.onDestroy();
		if(adapter != null)
		{
			adapter.changeCursor(null);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// The list's position counts the spacer header added in onCreateView; the cursor's does not.
		position -= listView.getHeaderViewsCount();
		if (position < 0)
		{
			return;
		}
		String countryCode = adapter.getCountryCode(position);
		String countryName = adapter.getCountryName(position);
		// The "all" row clears the filter by passing nulls, and any other row passes its name and
		// code. The adapter is then redrawn so that the checkmarks follow the host's new country
		// code.
		if(StringUtils.equalsIgnoreCase(countryCode, "all"))
		{
			listener.onCountrySelected(null, null);
		}
		else
		{
			listener.onCountrySelected(countryName, countryCode);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onLoadFinished(Loader loader, Object obj) 
	{
		// changeCursor swaps in the new cursor and closes the previous one.
		adapter.changeCursor((Cursor)obj);
	}

	@Override
	public final void onLoaderReset(Loader loader) 
	{
		adapter.changeCursor(null);
	}
}
