/*
 * Processes a successful reply for one page of the user's posted topics: every entry of the "dt"
 * array is saved as a row carrying the current access key, and then the fragment is told which
 * state to show. For page 1 it posts refreshDoneTask straight away and clears this key's stored
 * rows once "dt" has been read, so the refresh replaces the list. pageIndex advances only when
 * rows arrived for the page the fragment is waiting on. endTask is posted for an empty page after
 * the first; idleTask for everything else.
 */
package com.caltano.fragment.post.topic;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PostedTopicSelection;
import com.caltano.business.dao.table.PostedTopicValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PostSelectTopicPostedCallback extends EmptyResultListener {

    final PostSelectTopicPostedFragment fragment;

    public PostSelectTopicPostedCallback(PostSelectTopicPostedFragment fragment, int topicPageIndex) {
        this.fragment = fragment;
        this.page = topicPageIndex;
        // Captured now rather than in onResponse, so the rows belong to the key that sent the
        // request.
        accessKey = AppSettings.currentAccessKey();
    }

    private int page = 0;
    private String accessKey;

    @Override
    public final void onResponse(JSONObject jsonObject) {
        super.onResponse(jsonObject);

        TableDao tableDao = new TableDao(App.getContext(), this.fragment.createListDao());
        if (page == 1) {
            // No activity means the fragment is detached, so the task is not posted.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(fragment.refreshDoneTask);
            }
        }
        List<ValuesBase> topicList = new ArrayList<ValuesBase>();
        boolean failed = false;

        try {
            LogUtils.logInfo("com.rn.fragment.post.topic.PostSelectTopicPostedFragment", jsonObject.toString());
            JSONArray topicArray = jsonObject.getJSONArray("dt");
            // Page 1 deletes this account's cached posted topics once the array is read, so a
            // refresh replaces the list instead of adding to it and an unreadable reply keeps it.
            if (page == 1) {
                PostedTopicSelection postedTopicTableKey = new PostedTopicSelection();

                postedTopicTableKey.setSelectionArgs(new String[]{accessKey});
                postedTopicTableKey.setSelection("access_key=?");
                tableDao.delete(postedTopicTableKey);
            }
            LogUtils.logDebug("com.rn.fragment.post.topic.PostSelectTopicPostedFragment",
                    "page " + page + " topic " + topicArray.length());
            // Every entry keeps its text form from getString and the same access key.
            for (int index = 0; index < topicArray.length(); index++) {
                PostedTopicValues postedTopicValues = new PostedTopicValues();
                String topicJson = topicArray.getString(index);
                postedTopicValues.setAccessKey(accessKey);
                postedTopicValues.setJson(topicJson);
                topicList.add(postedTopicValues);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            failed = true;
        }
        if (topicList.size() > 0) {
            tableDao.bulkInsert(topicList);
            // Stale replies don't move it: with pageIndex 2, a reply for page 2 sets 3, but one
            // for page 1 changes nothing.
            if (fragment.pageIndex == page) {
                fragment.pageIndex = fragment.pageIndex + 1;
            }
        }
        // Only page 2 or later coming back empty and parsed cleanly ends loading; an empty first
        // page stays idle.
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
