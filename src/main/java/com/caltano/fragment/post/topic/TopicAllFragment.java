/*
 * The followed-topics tab. loadPage sends a GET for one page, with replies going to
 * PostSelectTopicFavoriteCallback and failures to BusyResponse. The visible cards are not built
 * from the reply directly. They come from the cursor loader TopicBaseFragment sets up over
 * FollowedTopicTable, filtered by a query for the current account.
 */
package com.caltano.fragment.post.topic;

import android.view.View;
import android.widget.AbsListView;

import com.caltano.App;
import com.caltano.R;
import com.caltano.business.dao.table.FollowedTopicQuery;
import com.caltano.business.dao.table.FollowedTopicTable;
import com.caltano.business.dao.table.ProviderTable;
import com.caltano.business.dao.table.QueryOptions;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.CacheKeyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TopicAllFragment extends TopicBaseFragment {
	@Override public final void loadPage(int page) {
		IPhotoApiClient client = new IPhotoApiClient();
		ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
		request.setApiPath("/T?d=11&oc=-1");
		// The same request id is used for every page of this tab.
		request.setRequestId(Integer.valueOf(0));
		request.setSuccessListener(new PostSelectTopicFavoriteCallback(this, page));
		request.setErrorListener(new BusyResponse(this, page));
        Map<String, String> headers = new HashMap<String, String>();
    	// The header value is built by CacheKeyUtils from the page number, so requests for
    	// different pages carry different keys.
    	headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
		request.setHeaders(headers);
		client.getWithoutBody(request);
	}
	
	@Override protected final void setupListView() {
    	// The header spacer is added before super.setupListView sets the adapter, because older
    	// platforms reject addHeaderView once an adapter is set.
    	int adHeight = getResources().getDimensionPixelSize(R.dimen.list_header_height_normal);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, adHeight);
		View header = new View(getActivity());
		header.setLayoutParams(params);
		listView.addHeaderView(header);
		
		super.setupListView();
    };
	
    @Override protected final ProviderTable createListDao() {
    	return new FollowedTopicTable();
    }
    
    @Override protected final QueryOptions createQueryDao() {
    	return FollowedTopicQuery.forCurrentAccount();
    }
}
