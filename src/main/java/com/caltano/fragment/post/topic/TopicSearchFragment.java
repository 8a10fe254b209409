/*
 * The search tab. It has two search boxes, one in a list header and one at the top, and both feed
 * applyQuery. applyQuery mirrors the text into both boxes, clears focus and the keyboard, scrolls
 * to the top, restarts the loader when the keyword changed, and requests page 1. A blank query
 * loads a default topic list, while any other query is sent Base64-encoded in a header. Results
 * are stored in TopicTable by keyword, and the loader shows only the rows for the current one.
 * When a recognizer exists, speech input passes its first non-blank match to applyQuery.
 */
package com.caltano.fragment.post.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.caltano.App;
import com.caltano.R;
import com.caltano.business.dao.table.KeyWordSelection;
import com.caltano.business.dao.table.ProviderTable;
import com.caltano.business.dao.table.QueryOptions;
import com.caltano.business.dao.table.TopicTable;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.CacheKeyUtils;
import com.caltano.util.ListScrollHelper;
import com.caltano.view.widget.text.SearchEditText;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public final class TopicSearchFragment extends TopicBaseFragment {
	SearchEditText searchInput;
	private View speechButton;
	private String query;
	/**
	 * Stays null until the first check, so the package manager is asked only once. The first call
	 * needs the fragment to be attached.
	 */
	private Boolean speechAvailable;
	
	final boolean hasSpeechActivity() {
        if (speechAvailable == null) {
        	Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        	speechAvailable = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        }
        return speechAvailable;
	}
	
	final void hideKeyboard() {
		// Returns early when detached or when nothing is focused, since the window token comes
		// from the focused view.
		if (getActivity() == null || getActivity().getCurrentFocus() == null) return;
		InputMethodManager imm = (InputMethodManager)App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	void applyQuery(String query) {
		searchInput.setText(query);
		topSearchInput.setText(query);
		// Focus is cleared from whichever box has it before the keyboard is hidden.
		if (searchInput.isFocused()) {
			searchInput.clearFocus();
		}
		if (topSearchInput.isFocused()) {
			topSearchInput.clearFocus();
		}
		hideKeyboard();
		ListScrollHelper.scrollListToTop(listView);
		// StringUtils.equals is null-safe. The query starts as null, so a first applyQuery("")
		// still counts as a change (null vs "") and restarts the loader.
		if (!org.apache.commons.lang.StringUtils.equals(query, this.query)) {
			this.query = query;
			// Required because createQueryDao reads this.query; without the restart the list would
			// keep showing rows for the old keyword.
			getLoaderManager().restartLoader(0, null, this);
		}
		refreshLayout.setRefreshing(true);
		// Resets to page 1 even when the keyword is unchanged, so repeating a search fetches it
		// from the top again.
		pageIndex = 1;
		searchTopics(this.pageIndex, this.query);
	}
	
	@Override public final void loadPage(int page) {
		// Uses the stored query, so load-more continues the current search; before any query is
		// applied it is null, which isBlank treats as blank.
		searchTopics(page, this.query);
	}

	@Override protected final void setupListView() {
    	// The spacer header is added before the search header, placing the search box below it;
    	// both go in before super sets the adapter.
    	int adHeight = getResources().getDimensionPixelSize(R.dimen.headerview_top_height);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, adHeight);
		View header = new View(getActivity());
		header.setLayoutParams(params);
		listView.addHeaderView(header);
		
		loadingView.setVisibility(View.VISIBLE);
		
		View searchView = View.inflate(getActivity(), R.layout.layout_topic_header, null);
		searchInput = (SearchEditText) searchView.findViewById(R.id.hero_search_item);
		speechButton = searchView.findViewById(R.id.search_speech_button);
		
		searchInput.setOnSearchActionListener(new SearchClearListener(this));
		topSearchInput.setOnSearchActionListener(new SecondarySearchClearListener(this));
		
		searchInput.setOnEditorActionListener(new SearchEditorListener(this));
		topSearchInput.setOnEditorActionListener(new SecondarySearchEditorListener(this));
		// When no recognizer is installed, both speech buttons are hidden instead of being left
		// without listeners.
		if (hasSpeechActivity()) {
			SpeechButtonListener speechButtonListener = new SpeechButtonListener(this);
			speechButton.setOnClickListener(speechButtonListener);
			topSearchButton.setOnClickListener(speechButtonListener);
		} else {
			speechButton.setVisibility(View.GONE);
			topSearchButton.setVisibility(View.GONE);
		}
		
		listView.addHeaderView(searchView);
		
		listView.setOnScrollListener(new ListScrollListener(this));
		
		super.setupListView();
    };
	
	@Override protected final ProviderTable createListDao() {
    	return new TopicTable();
    }
    
    @Override protected final QueryOptions createQueryDao() {
    	return new KeyWordSelection(query);
    }
	
	/**
	 * For a non-blank query, the refresh and footer tasks are posted as soon as the request is
	 * handed over, unless getWithoutBody returns true. The blank branch leaves that to the listeners.
	 */
	private void searchTopics(int page, String query) {
		boolean reqFail = false;
		// A blank query, whether null, empty or whitespace, takes the default-list path, and its
		// rows are stored under the empty keyword rather than the raw text.
		if (StringUtils.isBlank(query)) {
			IPhotoApiClient client = new IPhotoApiClient();
			ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
			request.setApiPath("/T?d=12&oc=-1");
			request.setRequestId(Integer.valueOf(0));
			request.setSuccessListener(new TopicListResponse(this, page, ""));
			request.setErrorListener(new BusyResponse(this, page));
	        Map<String, String> headers = new HashMap<String, String>();
	    	headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
	    	headers.put("x-wiw-o", String.valueOf(2));
	    	request.setHeaders(headers);
			client.getWithoutBody(request);
		} else {
			IPhotoApiClient client = new IPhotoApiClient();
			ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
			request.setApiPath("/GS?d=4");
			request.setRequestId(Integer.valueOf(0));
			request.setSuccessListener(new TopicListResponse(this, page, query));
			request.setErrorListener(new BusyResponse(this, page));
	        Map<String, String> headers = new HashMap<String, String>();
    		headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
    		try {
    			// The query is sent as the Base64 of its UTF-8 bytes, so non-ASCII text fits in a
    			// header. For example, "cat" is sent as "Y2F0".
    			headers.put("queryString", new String(Base64.encodeBase64(query.getBytes("UTF-8")), "UTF-8"));
    	    	request.setHeaders(headers);
    			reqFail = client.getWithoutBody(request);
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		}
	        if (getActivity() != null && !reqFail) {
	            if (page == 1) {
	            	getActivity().runOnUiThread(refreshDoneTask);
	    		} else {
	    			getActivity().runOnUiThread(idleTask);
	    		}
	        }
		}
	}
	
	/**
	 * Only a successful result for RECOGNIZER_REQUEST is handled. The first non-blank match is
	 * trimmed and applied, and later matches are ignored; for example, [" ", " cats "] applies
	 * "cats".
	 */
	@Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RECOGNIZER_REQUEST && resultCode == Activity.RESULT_OK) {
	       final ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	       if (matches.size() > 0) {
	    	   for (int i = 0; i < matches.size(); i++) {
	    		   String match = matches.get(i);
	    		   if (org.apache.commons.lang.StringUtils.isNotBlank(match)) {
	    			   applyQuery(match.trim());
	    			   break;
	    		   }
	    	   }
		   }
		}
    }
}
