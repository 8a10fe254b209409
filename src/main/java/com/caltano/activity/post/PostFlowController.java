/*
 * Contract for a host that steps a posting flow between picture, series and topic selection and
 * creation screens, builds and looks up each step's fragment and tag by integer id, and holds the
 * draft state shared across steps: the chosen series and topic plus the subject, description and
 * cover of a new series or topic.
 */
package com.caltano.activity.post;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.caltano.business.model.RouteRecord;
import com.caltano.business.model.RouteRecordCopy;

public interface PostFlowController
{
	public void backToSelectPictures();

	public void backToSelectSeries();

	public void backToSelectTopic();

	public void byebye(boolean confirm);
	
	public void firstStepFragments();
	
	public Fragment getFragment(int fragmentId);
	
	public String getFragmentTag(int fragmentId);

	public String getNewSeriesDesc();

	public String getNewSeriesSub();

	/**
	 * The new topic cover is held three ways, as a string, an int type and a Uri, each with its
	 * own getter and setter.
	 */
	public String getNewTopicCover();
	
	public int getNewTopicCoverType();
	
	public Uri getNewTopicCoverUri();
	
	public String getNewTopicDesc();
	
	public String getNewTopicSub();
	
	public String getSelectedSeriesId();
	
	public String getSelectedTopicId();
	
	public void moveToCreateSeries();
	
	public void moveToCreateTopic();
	
	public void moveToSelectPictures();
	
	public void moveToSelectSeries();
	
	public void moveToSelectTopic();
	
	public Fragment newFragment(int fragmentId);
	
	public void setNewSeriesDesc(String desc);

	public void setNewSeriesSub(String sub);

	public void setNewTopicCover(String cover);
	
	public void setNewTopicCoverType(int type);
	
	public void setNewTopicCoverUri(Uri uri);
	
	public void setNewTopicDesc(String desc);
	
	public void setNewTopicSub(String sub);
	
	public void setSelectedSeries(RouteRecord record);
	
	public void setSelectedTopic(RouteRecordCopy record);
}
