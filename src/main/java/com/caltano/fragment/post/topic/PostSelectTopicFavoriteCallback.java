/*
 * Handles a successful reply for one page of followed topics by caching each entry of the "dt"
 * array as a row tagged with the current access key, then posting the matching UI task to the
 * fragment. Page 1 first posts refreshDoneTask and, once the array has been read, deletes this
 * key's cached rows before the new rows go in. The fragment's pageIndex moves on only when this
 * reply stored rows for the page it was waiting on. An empty later page posts endTask; any other
 * outcome posts idleTask.
 */
package com.caltano.fragment.post.topic;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.FollowedTopicQuery;
import com.caltano.business.dao.table.FollowedTopicValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PostSelectTopicFavoriteCallback extends EmptyResultListener {

    final TopicAllFragment fragment;

    public PostSelectTopicFavoriteCallback(TopicAllFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
        // Read at construction, so rows are filed under the key that was current when the request
        // was made.
        accessKey = AppSettings.currentAccessKey();
    }

    private int page = 0;
    private String accessKey;

    @Override
    public final void onResponse(JSONObject jsonObject) {
        super.onResponse(jsonObject);

        TableDao tableDao = new TableDao(App.getContext(), this.fragment.createListDao());
        if (page == 1) {
            // getActivity() is null once the fragment is detached, so each UI post is skipped
            // then.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(fragment.refreshDoneTask);
            }
        }
        List<ValuesBase> topicList = new ArrayList<ValuesBase>();
        boolean failed = false;

        try {
            LogUtils.logInfo("com.rn.fragment.post.topic.PostSelectTopicFavoriteFragment", jsonObject.toString());
            JSONArray topicArray = jsonObject.getJSONArray("dt");
            // The first page replaces the cached rows for this access key once the array is read,
            // so a refresh starts from an empty table and an unreadable reply keeps the rows.
            if (page == 1) {
                FollowedTopicQuery tableKey = new FollowedTopicQuery();

                tableKey.setSelectionArgs(new String[]{accessKey});
                tableKey.setSelection("access_key=?");
                tableDao.delete(tableKey);
            }
            LogUtils.logDebug("com.rn.fragment.post.topic.PostSelectTopicFavoriteFragment",
                    "page " + page + " topic " + topicArray.length());
            // Each element is stored as the text getString gives, along with the access key.
            for (int index = 0; index < topicArray.length(); index++) {
                FollowedTopicValues followedTopicValues = new FollowedTopicValues();
                String structure = topicArray.getString(index);
                followedTopicValues.setAccessKey(accessKey);
                followedTopicValues.setJson(structure);
                topicList.add(followedTopicValues);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            failed = true;
        }
        if (topicList.size() > 0) {
            tableDao.bulkInsert(topicList);
            // Only a reply for the awaited page advances it: pageIndex 3 and page 3 gives 4, while
            // a late reply for page 2 leaves it at 3.
            if (fragment.pageIndex == page) {
                fragment.pageIndex = fragment.pageIndex + 1;
            }
        }
        // An empty later page that parsed without error is the end of the list, while an empty
        // page 1 or a failed parse falls through to idleTask.
        if (page > 1 && topicList.size() == 0 && !failed) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(fragment.endTask);
            }
        } else {
            if (this.fragment.getActivity() != null) {
                this.fragment.getActivity().runOnUiThread(this.fragment.idleTask);
            }
        }
    }
}
