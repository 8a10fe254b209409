/*
 * A topic-list fragment backed by the posted-topic table, whose query selects rows by access key.
 * loadPage sends a GET for one page, passing a successful reply to PostSelectTopicPostedCallback,
 * which caches it, and an error to BusyResponse, both told the page number. setupListView adds a
 * blank header as tall as z_header_height before the base setup runs.
 */
package com.caltano.fragment.post.topic;

import android.view.View;
import android.widget.AbsListView;

import com.caltano.App;
import com.caltano.R;
import com.caltano.business.dao.table.PostedTopicSelection;
import com.caltano.business.dao.table.PostedTopicTable;
import com.caltano.business.dao.table.ProviderTable;
import com.caltano.business.dao.table.QueryOptions;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.CacheKeyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PostSelectTopicPostedFragment extends TopicBaseFragment {

    @Override
    protected final QueryOptions createQueryDao() {
        return PostedTopicSelection.byAccessKey();
    }

    @Override
    protected final ProviderTable createListDao() {
        return new PostedTopicTable();
    }

    @Override
    public final void loadPage(int topicPageIndex) {
        // A new client and request are built for every page load.
        IPhotoApiClient photoApiClient = new IPhotoApiClient();
        ApiRequest<Void, JSONObject, JSONObject> request =
                new ApiRequest<>(App.getContext());

        request.setApiPath("/T?d=9&oc=-1");
        // Every page uses the same request id, 0.
        request.setRequestId(Integer.valueOf(0));
        request.setSuccessListener(new PostSelectTopicPostedCallback(this, topicPageIndex));
        request.setErrorListener(new BusyResponse(this, topicPageIndex));
        Map<String, String> headers = new HashMap<>();
        // The path is fixed, so the page reaches the server only through this header value.
        headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(topicPageIndex));
        request.setHeaders(headers);
        photoApiClient.getWithoutBody(request);
    }

    @Override
    protected final void setupListView() {
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.z_header_height);
        // -1 is MATCH_PARENT, so the spacer spans the full width and only its height is set.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, headerHeight);
        View headerSub = new View(getActivity());
        headerSub.setLayoutParams(layoutParams);
        listView.addHeaderView(headerSub);

        super.setupListView();
    }
}
