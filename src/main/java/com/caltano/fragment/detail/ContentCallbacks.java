package com.caltano.fragment.detail;

import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.model.RouteRecordCopy;

/**
 * Implemented by the activities that stack detail fragments (picture, series, topic) over their
 * content; list and detail fragments call back through it.
 */
public interface ContentCallbacks {

  /** Opens the picture detail. */
  void onEpisodeSelected(GeoPlace picture);

  /** Opens the series detail. */
  void onSourceSelected(RouteRecord series);

  /** Opens the topic detail. */
  void onPlaylistSelected(RouteRecordCopy topic);

  /**
   * Handles Back for the stacked fragments. Returns false only when nothing is stacked, so the
   * default Back behaviour runs.
   */
  boolean isNavigable();

  /**
   * Brings the map into view so a location can be shown there. Returns false when the activity
   * has no map.
   */
  boolean isPlayerReady();

  /** Whether the activity can show a picture's location; the location footer is offered then. */
  boolean isAtTop();

  /** Called when a location footer is shown; the activity may show its location guide. */
  boolean isCollapsed();
}
