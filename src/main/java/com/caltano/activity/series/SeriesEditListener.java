/*
 * Contract between the series fragments and their host activity, covering page switching, edited
 * title and description, picture edits and the picture-page counter.
 */
package com.caltano.activity.series;

import com.caltano.business.model.GeoPlace;

import java.util.List;

public interface SeriesEditListener {

    String getSeriesId();

    void showInfo();

    void showPictures();

    String getEditedTitle();

    String getEditedDescription();

    /**
     * In SeriesManagerActivity, the setters return true only when the stored value actually
     * changed.
     */
    boolean setEditedTitle(String title);

    boolean setEditedDescription(String desc);

    List<String> getOriginalPictureIds();

    boolean removePicture(GeoPlace picture);

    boolean setCover(GeoPlace picture);

	int getPicturesPage();

	int nextPicturesPage();

	boolean isMultiSelect();
}
