/*
 * Success listener for a SeriesFragment series request. One response replaces the series record,
 * resets both lists and their paging and position state, and parses page 1 of pictures and
 * comments from that same response. The two-argument constructor ignores its byte and delegates.
 */
package com.caltano.fragment.detail;

import android.view.View;

import com.caltano.business.model.RouteRecord;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.view.widget.footer.LoadState;

import org.json.JSONObject;

final class TopicLoadCallback
  extends EmptyResultListener
{
  final SeriesFragment fragment;

  TopicLoadCallback(SeriesFragment fragment) {
    this.fragment = fragment;
  }

  TopicLoadCallback(SeriesFragment fragment, byte unused) {
    this(fragment);
  }

  /**
   * Rebinds the whole series from one response and restarts both lists at page 1.
   */
  @Override
  public final void onResponse(JSONObject response) {
    super.onResponse(response);
    String topicId = fragment.series.getId();
    RouteRecord topic = RouteRecord.fromJsonObject(response);
    // Keep the id the fragment already had, whatever the response holds.
    topic.setId(topicId);
    fragment.series = topic;
    fragment.showPosition(0, true);
    if (!fragment.slideshowRunning) {
      fragment.autoPlayView.setVisibility(View.VISIBLE);
    }
    fragment.resetPictureList();
    fragment.resetCommentList();
    // Clear per-comment paging before parsing, so the page-1 data below starts from empty state.
    fragment.commentPageCounts.clear();
    fragment.commentLoadState = LoadState.Idle;
    fragment.commentLoadStates.clear();
    fragment.updateEmptyView();
    fragment.currentPosition = 0;
    fragment.savedPosition = 0;
    fragment.parseSeriesPictures(response, 1);
    fragment.parseSeriesComments(response, 1);
    if (fragment.editable)
      fragment.moreView.setVisibility(View.VISIBLE);
  }
}
