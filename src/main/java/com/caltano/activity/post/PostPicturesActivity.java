/*
 * Runs a six-step wizard for posting photos, whose steps are titled as selecting pictures, editing
 * descriptions, selecting or creating a series, and selecting or creating a topic. The inherited
 * mPostStep decides which fragment is current, what the back and next buttons do, and how
 * postStepGuide sets the header title and next-button state. Fragments push form input through the
 * setters, and most setters refresh the header right away. Selection counts arrive as EventBus
 * CountState events. On steps 2 to 6, next saves the edit fragment's selections and opens a
 * confirm dialog whose listeners carry out the post. The form state outlives recreation through
 * the saved-instance Bundle, with the chosen series and topic stored as JSON.
 */
package com.caltano.activity.post;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.caltano.App;
import com.caltano.R;
import com.caltano.activity.picture.CountState;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.fragment.post.PostSelectPicturesFragment;
import com.caltano.fragment.post.PostSelectPicturesGridFragment;
import com.caltano.fragment.post.PostSeriesFragment;
import com.caltano.fragment.post.PostTabsFragment;
import com.caltano.fragment.post.SeriesPostFragment;
import com.caltano.fragment.post.TopicPostFragment;
import com.caltano.util.DialogHelper;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

import de.greenrobot.event.EventBus;

public class PostPicturesActivity extends PostBaseActivity {
	private static final String TAG = PostPicturesActivity.class.getName();
	
	private static final String SAVE_INSTANCE_KEY_SELECTED_COUNT = "SELECTED_COUNT";
	private static final String SAVE_INSTANCE_KEY_TOTAL_COUNT = "TOTAL_COUNT";
	private static final String SAVE_INSTANCE_KEY_NEW_SERIES_SUB = "NEW_SERIES_SUB";
	private static final String SAVE_INSTANCE_KEY_NEW_SERIES_DESC = "NEW_SERIES_DESC";
	private static final String SAVE_INSTANCE_KEY_SELECTED_SERIES = "SELECTED_SERIES";
	private static final String SAVE_INSTANCE_KEY_NEW_TOPIC_SUB = "NEW_TOPIC_SUB";
	private static final String SAVE_INSTANCE_KEY_NEW_TOPIC_DESC = "NEW_TOPIC_DESC";
	private static final String SAVE_INSTANCE_KEY_NEW_TOPIC_COVER = "NEW_TOPIC_COVER";
	private static final String SAVE_INSTANCE_KEY_NEW_TOPIC_COVER_URI = "NEW_TOPIC_COVER_URI";
	private static final String SAVE_INSTANCE_KEY_NEW_TOPIC_COVER_TYPE = "NEW_TOPIC_COVER_TYPE";
	private static final String SAVE_INSTANCE_KEY_SELECTED_TOPIC = "SELECTED_TOPIC";
	
	/**
	 * One fragment per step, 1 to 6. Each is filled either by findFragmentByTag in
	 * firstStepFragments, after recreation, or by newFragment, and it stays null until then;
	 * getFragment reads these fields.
	 */
	private PostSelectPicturesGridFragment mSelectPicturesFragment = null;
	private PostSelectPicturesFragment mEditPicturesFragment = null;
	private PostSeriesFragment mSelectSeriesFragment = null;
	private SeriesPostFragment mCreateSeriesFragment = null;
	private PostTabsFragment mSelectTopicFragment = null;
	private TopicPostFragment mCreateTopicFragment = null;
	
	/**
	 * Both counts come only from CountState events. mSelectedCount picks the dialog wording and
	 * gates the next button on steps 1 and 2, while mTotalCount is shown only in the step 1 title.
	 */
	private int mSelectedCount = 0;
	private int mTotalCount = 0;
	String mNewSeriesSub;
	String mNewSeriesDesc;
	RouteRecord mSelectedSereis;
	String mNewTopicSub;
	String mNewTopicDesc;
	String mNewTopicCover;
	/**
	 * -1 means no cover is chosen. With 1, mNewTopicCover must hold a photo id as a decimal
	 * string, because createTopic parses it with Integer.parseInt, which throws on anything else.
	 * With 2, the cover string is passed on as is in the covers list.
	 */
	int mNewTopicCoverType = -1;
	private Uri mNewTopicCoverUri;
	RouteRecordCopy mSelectedTopic;
	
	/**
	 * Chooses the wording by selected count: 1 gives the single-picture texts, and 3 formats
	 * post_pictures_derectly with 3. With 0 it returns without showing any dialog, so nothing is
	 * posted.
	 */
	private void postPictures() {
		String message;
		String title;
		if (mSelectedCount == 1) {
			title = getString(R.string.post_one_picture);
			message = getString(R.string.post_one_picture_derectly);
		} else if (mSelectedCount > 1) {
			title = getString(R.string.post_pictures);
			message = String.format(getString(R.string.post_pictures_derectly), mSelectedCount);
		} else {
			return;
		}
		
		// Posting happens only in the positive listener; the negative listener handles dismissal.
		DialogHelper.showTextDialog(
			PostPicturesActivity.this,
			title,
			message,
			DialogHelper.getConfirmText(),
			DialogHelper.getCancelText(),
			// positive
			new PostPicturesSaveListener(PostPicturesActivity.this),
			// negative
			new PostPicturesDismissListener(PostPicturesActivity.this)
		);
	}
	
	/**
	 * Needs both a chosen series and at least one selected picture; otherwise no dialog appears.
	 * The series summary is put into the message as a format argument.
	 */
	private void postSeries() {
		String message;
		String title = getString(R.string.post_series);
		if (mSelectedSereis != null && mSelectedCount == 1) {
			message = getString(R.string.post_one_picture_to_series, mSelectedSereis.getSummary());
		} else if (mSelectedSereis != null && mSelectedCount > 1) {
			message = String.format(getString(R.string.post_pictures_to_series), mSelectedCount, mSelectedSereis.getSummary());
		} else {
			return;
		}
		
		DialogHelper.showTextDialog(
			PostPicturesActivity.this,
			title,
			message,
			DialogHelper.getConfirmText(),
			DialogHelper.getCancelText(),
			// positive
			new PostPicturesSeriesConfirmListener(PostPicturesActivity.this),
			// negative
			new PostPicturesTopicDismissListener(PostPicturesActivity.this)
		);
	}

	/**
	 * Same count rules as postPictures. The new series fields are not checked here, because
	 * postStepGuide enables next on step 4 only once mNewSeriesSub is not blank.
	 */
	private void createSeries() {
		String message;
		String title = getString(R.string.create_series);
		if (mSelectedCount == 1) {
			message = getString(R.string.create_series_with_one_pictures);
		} else if (mSelectedCount > 1) {
			message = String.format(getString(R.string.create_series_with_pictures), mSelectedCount);
		} else {
			return;
		}
		
		DialogHelper.showTextDialog(
			PostPicturesActivity.this,
			title,
			message,
			DialogHelper.getConfirmText(),
			DialogHelper.getCancelText(),
			// positive
			new PostPicturesNewSeriesConfirmListener(PostPicturesActivity.this),
			// negative
			new PostPicturesNewSeriesDismissListener(PostPicturesActivity.this)
		);
		
	}

	/**
	 * Mirrors postSeries for topics and returns silently when no topic is chosen or no picture is
	 * selected.
	 */
	private void postTopic() {
		String message;
		String title = getString(R.string.post_topic);
		if (mSelectedTopic != null && mSelectedCount == 1) {
			message = getString(R.string.post_one_picture_to_topic, mSelectedTopic.getSummary());
		} else if (mSelectedTopic != null && mSelectedCount > 1) {
			message = String.format(getString(R.string.post_pictures_to_topic), mSelectedCount, mSelectedTopic.getSummary());
		} else {
			return;
		}
		
		DialogHelper.showTextDialog(
			PostPicturesActivity.this,
			title,
			message,
			DialogHelper.getConfirmText(),
			DialogHelper.getCancelText(),
			// positive
			new PostPicturesTopicConfirmListener(PostPicturesActivity.this),
			// negative
			new PostPicturesTopicCancelListener(PostPicturesActivity.this)
		);
		
	}

	/**
	 * Counts the selected photo rows plus the chosen cover, without counting a local cover twice.
	 * The confirm listener receives the same dao, id list and covers list that were used to build
	 * the message.
	 */
	private void createTopic() {
		String message;
		String title = getString(R.string.create_topic);
		ArrayList<String> covers = new ArrayList<String>();
		// find existing local pictures
		ArrayList<Integer> pictures = new ArrayList<Integer>();
		TableDao dao = new TableDao(App.getContext(), new PhotoTable());
		Cursor cursor = null;
		try {
			// Collects the ids of the selected photos in ascending order. The cursor is closed in
			// finally even if reading fails. It can still be null if query throws before
			// assignment.
			cursor = dao.query(PhotoQuery.selectedOrderedBy(" ASC"));
			if (cursor.moveToFirst()) {
				do {
					pictures.add(cursor.getInt(cursor.getColumnIndex("_id")));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// add predefined cover to the list
		if (mNewTopicCoverType == 1) {
			// local picture
			int index = pictures.indexOf(Integer.parseInt(mNewTopicCover));
			// indexOf returns -1 only when the cover photo is not already among the selected rows.
			if (index == -1) {
				pictures.add(Integer.parseInt(mNewTopicCover));
			}
		} else if (mNewTopicCoverType == 2) {
			covers.add(mNewTopicCover);
		}
		
		// With no selected rows and no cover, count is 0 and the method returns without a dialog.
		int count = covers.size() + pictures.size();
		
		if (count == 1) {
			message = getString(R.string.create_topic_with_one_pictures);
		} else if (count > 1) {
			message = String.format(getString(R.string.create_topic_with_pictures), count);
		} else {
			return;
		}
		
		DialogHelper.showTextDialog(
			PostPicturesActivity.this,
			title,
			message,
			DialogHelper.getConfirmText(),
			DialogHelper.getCancelText(),
			// positive
			new PostPicturesNewTopicConfirmListener(PostPicturesActivity.this, dao, pictures, covers),
			// negative
			new PostPicturesCancelListener(PostPicturesActivity.this)
		);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fields are restored before super.onCreate, so they are already set for anything that
		// call triggers. For keys that were never saved, the current field value, the default, is
		// kept.
		if (savedInstanceState != null) {
			mSelectedCount = savedInstanceState.getInt(SAVE_INSTANCE_KEY_SELECTED_COUNT, mSelectedCount);
			mTotalCount = savedInstanceState.getInt(SAVE_INSTANCE_KEY_TOTAL_COUNT, mTotalCount);
			mNewSeriesSub = savedInstanceState.getString(SAVE_INSTANCE_KEY_NEW_SERIES_SUB, mNewSeriesSub);
			mNewSeriesDesc = savedInstanceState.getString(SAVE_INSTANCE_KEY_NEW_SERIES_DESC, mNewSeriesDesc);
			// The "" default makes isNotBlank skip parsing when no series was saved, which leaves
			// mSelectedSereis null.
			String json = savedInstanceState.getString(SAVE_INSTANCE_KEY_SELECTED_SERIES, "");
			if (StringUtils.isNotBlank(json)) {
				mSelectedSereis = RouteRecord.fromJson(json);
			}
			mNewTopicSub = savedInstanceState.getString(SAVE_INSTANCE_KEY_NEW_TOPIC_SUB, mNewTopicSub);
			mNewTopicDesc = savedInstanceState.getString(SAVE_INSTANCE_KEY_NEW_TOPIC_DESC, mNewTopicDesc);
			mNewTopicCover = savedInstanceState.getString(SAVE_INSTANCE_KEY_NEW_TOPIC_COVER, mNewTopicCover);
			mNewTopicCoverUri = savedInstanceState.getParcelable(SAVE_INSTANCE_KEY_NEW_TOPIC_COVER_URI);
			mNewTopicCoverType = savedInstanceState.getInt(SAVE_INSTANCE_KEY_NEW_TOPIC_COVER_TYPE, mNewTopicCoverType);
			String newJson = savedInstanceState.getString(SAVE_INSTANCE_KEY_SELECTED_TOPIC, "");
			if (StringUtils.isNotBlank(newJson)) {
				mSelectedTopic = RouteRecordCopy.fromJson(newJson);
			}
		}
		super.onCreate(savedInstanceState);
		// The isRegistered check keeps a second register call from happening. Registration is what
		// lets onEventMainThread receive CountState events.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the finished activity no longer receives
		// count events.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Blank strings and null objects are not written, so on restore those fields fall back to
		// their defaults. The counts and the cover type, including -1, are always written.
		if (outState != null) {
			outState.putInt(SAVE_INSTANCE_KEY_SELECTED_COUNT, mSelectedCount);
			outState.putInt(SAVE_INSTANCE_KEY_TOTAL_COUNT, mTotalCount);
			if (StringUtils.isNotBlank(mNewSeriesSub)) {
				outState.putString(SAVE_INSTANCE_KEY_NEW_SERIES_SUB, mNewSeriesSub);
			}
			if (StringUtils.isNotBlank(mNewSeriesDesc)) {
				outState.putString(SAVE_INSTANCE_KEY_NEW_SERIES_DESC, mNewSeriesDesc);
			}
			if (mSelectedSereis != null) {
				outState.putString(SAVE_INSTANCE_KEY_SELECTED_SERIES, mSelectedSereis.toJson());
			}
			if (StringUtils.isNotBlank(mNewTopicSub)) {
				outState.putString(SAVE_INSTANCE_KEY_NEW_TOPIC_SUB, mNewTopicSub);
			}
			if (StringUtils.isNotBlank(mNewTopicDesc)) {
				outState.putString(SAVE_INSTANCE_KEY_NEW_TOPIC_DESC, mNewTopicDesc);
			}
			if (StringUtils.isNotBlank(mNewTopicCover)) {
				outState.putString(SAVE_INSTANCE_KEY_NEW_TOPIC_COVER, mNewTopicCover);
			}
			if (mNewTopicCoverUri != null) {
				outState.putParcelable(SAVE_INSTANCE_KEY_NEW_TOPIC_COVER_URI, mNewTopicCoverUri);
			}
			outState.putInt(SAVE_INSTANCE_KEY_NEW_TOPIC_COVER_TYPE, mNewTopicCoverType);
			if (mSelectedTopic != null) {
				outState.putString(SAVE_INSTANCE_KEY_SELECTED_TOPIC, mSelectedTopic.toJson());
			}
		}
	}
	
	@Override
	public void firstStepFragments() {
		// Reuses fragments that survive recreation by looking them up by tag. In one transaction
		// it shows or adds step 1 and hides any existing fragment for steps 2 to 6, without
		// creating the missing ones.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		String tag = this.getFragmentTag(1);
		mSelectPicturesFragment = (PostSelectPicturesGridFragment) fm.findFragmentByTag(tag);
		if (mSelectPicturesFragment != null) {
			ft.show(mSelectPicturesFragment);
		} else {
			Fragment newFragment = newFragment(1);
			ft.add(R.id.p_post_pictures, newFragment, tag);
		}
		

		tag = this.getFragmentTag(2);
		mEditPicturesFragment = (PostSelectPicturesFragment) fm.findFragmentByTag(tag);
		if (mEditPicturesFragment != null) {
			ft.hide(mEditPicturesFragment);
		}
		

		tag = this.getFragmentTag(3);
		mSelectSeriesFragment = (PostSeriesFragment) fm.findFragmentByTag(tag);
		if (mSelectSeriesFragment != null) {
			ft.hide(mSelectSeriesFragment);
		}
		

		tag = this.getFragmentTag(4);
		mCreateSeriesFragment = (SeriesPostFragment) fm.findFragmentByTag(tag);
		if (mCreateSeriesFragment != null) {
			ft.hide(mCreateSeriesFragment);
		}
		

		tag = this.getFragmentTag(5);
		mSelectTopicFragment = (PostTabsFragment) fm.findFragmentByTag(tag);
		if (mSelectTopicFragment != null) {
			ft.hide(mSelectTopicFragment);
		}
		
		tag = this.getFragmentTag(6);
		mCreateTopicFragment = (TopicPostFragment) fm.findFragmentByTag(tag);
		if (mCreateTopicFragment != null) {
			ft.hide(mCreateTopicFragment);
		}
		
		// The header is set for step 1 only after the transaction is committed.
		ft.commit();
		
		postStepGuide(1);
	}
	
	@Override
	public void backToEditPictures() {
		// leaving topic selection with a local picture as cover: clear the cover and reset the photo records
		if (mPostStep == 5 && StringUtils.isNotBlank(getNewTopicCover()) && getNewTopicCoverType() == 1) {
			setNewTopicCoverType(-1);
			setNewTopicCoverUri(null);
			setNewTopicCover(null);
			TableDao dao = new TableDao(App.getContext(), new PhotoTable());
			PictureRecord record = new PictureRecord();
			record.setStatus(0);
			dao.update(record, PhotoQuery.byStatusTenNewestFirst());
		}
		super.backToEditPictures();
	}
	
	@Override
	public String getFragmentTag(int step) {
		// Combines the container id and the step, for example "post-pictures-fragment-<id>-3".
		// firstStepFragments looks fragments up by this same tag, so the format must match the tag
		// used when adding them.
		return "post-pictures-fragment-" + R.id.p_post_pictures + "-" + step;
	}

	@Override
	public Fragment newFragment(int step) {
		// Stores each new fragment in its field as well, so getFragment returns it later. A step
		// outside 1 to 6 yields null.
		Fragment newFragment = null;
		switch(step) {
		case 1:
			newFragment = mSelectPicturesFragment = new PostSelectPicturesGridFragment();
			break;
		case 2:
			newFragment = mEditPicturesFragment = new PostSelectPicturesFragment();
			break;
		case 3:
			newFragment = mSelectSeriesFragment = new PostSeriesFragment();
			break;
		case 4:
			newFragment = mCreateSeriesFragment = new SeriesPostFragment();
			break;
		case 5:
			newFragment = mSelectTopicFragment = new PostTabsFragment();
			break;
		case 6:
			mCreateTopicFragment = new TopicPostFragment();
			Bundle arguments = new Bundle();
			// Only the create-topic fragment gets arguments: POST_TYPE is set to 1.
			arguments.putInt("POST_TYPE", 1);
			mCreateTopicFragment.setArguments(arguments);
			newFragment = mCreateTopicFragment;
			break;
		}
		return newFragment;
	}
	
	@Override
	public Fragment getFragment(int step) {
		// Returns null for an unknown step or for a step whose fragment has not been found or
		// created yet.
		Fragment fragment = null;
		switch(step) {
		case 1:
			fragment = mSelectPicturesFragment;
			break;
		case 2:
			fragment = mEditPicturesFragment;
			break;
		case 3:
			fragment = mSelectSeriesFragment;
			break;
		case 4:
			fragment = mCreateSeriesFragment;
			break;
		case 5:
			fragment = mSelectTopicFragment;
			break;
		case 6:
			fragment = mCreateTopicFragment;
			break;
		}
		return fragment;
	}
	
	@Override
	public void onBackClicked() {
		// Steps 3 and 5 both return to editing, step 4 returns to series selection, and step 1
		// leaves the wizard through byebye(false).
		if (mPostStep == 1) {
			byebye(false);
		} else if (mPostStep == 2) {
			backToSelectPictures();
		} else if (mPostStep == 3) {
			backToEditPictures();
		} else if (mPostStep == 4) {
			backToSelectSeries();
		} else if (mPostStep == 5) {
			backToEditPictures();
		} else if (mPostStep == 6) {
			// At step 6 a back press first goes to the create-topic fragment's dismissDialog; only
			// when that returns false does the wizard step back to topic selection.
			if (!mCreateTopicFragment.dismissDialog())
				backToSelectTopic();
		}
	}
	
	@Override
	public void onNextClicked() {
		// For steps 2 to 6, the edit fragment must exist, because its selections are saved before
		// each confirm dialog opens.
		if (mPostStep == 1) {
			moveToEditPictures();
		} else if (mPostStep == 2) {
			mEditPicturesFragment.saveSelections();
			postPictures();
		} else if (mPostStep == 3) {
			mEditPicturesFragment.saveSelections();
			postSeries();
		} else if (mPostStep == 4) {
			mEditPicturesFragment.saveSelections();
			createSeries();
		} else if (mPostStep == 5) {
			mEditPicturesFragment.saveSelections();
			postTopic();
		} else if (mPostStep == 6) {
			mEditPicturesFragment.saveSelections();
			createTopic();
		}
	}
	
	@Override
	public void postStepGuide(int step) {
		// Always stores the step first, even for values outside 1 to 6, which change no header.
		// Steps 4 and 6 skip hideSoftInput, unlike the other steps.
		this.mPostStep = step;
		if (mPostStep == 1) {
			if (mTotalCount == 0) {
				mStepTitle.setText(R.string.no_picture);
			} else {
				// Example: 2 of 5 pictures selected gives the title "2 / 5"; with no pictures at
				// all, the no_picture text is shown instead.
				mStepTitle.setText(mSelectedCount + " / " + mTotalCount);
			}
			mStepNextImage.setImageResource(R.drawable.ic_step_next);
			// at least one picture must be selected
			boolean enabled = mSelectedCount > 0;
			mStepNext.setEnabled(enabled);
			mStepNextImage.setEnabled(enabled);
			
			hideSoftInput();
		} else if (mPostStep == 2) {
			mStepTitle.setText(R.string.edit_description);
			mStepNextImage.setImageResource(R.drawable.ic_step_post);
			boolean enabled = mSelectedCount > 0;
			mStepNext.setEnabled(enabled);
			mStepNextImage.setEnabled(enabled);
			hideSoftInput();
		} else if (mPostStep == 3) {
			mStepTitle.setText(R.string.select_series);
			mStepNextImage.setImageResource(R.drawable.ic_step_post);
			// A series without a non-blank id keeps next disabled, just as no series does.
			boolean enabled = mSelectedSereis != null && StringUtils.isNotBlank(mSelectedSereis.getId());
			mStepNext.setEnabled(enabled);
			mStepNextImage.setEnabled(enabled);
			hideSoftInput();
		} else if (mPostStep == 4) {
			mStepTitle.setText(R.string.create_series);
			mStepNextImage.setImageResource(R.drawable.ic_step_post);
			boolean enabled = StringUtils.isNotBlank(mNewSeriesSub);
			mStepNext.setEnabled(enabled);
			mStepNextImage.setEnabled(enabled);
		} else if (mPostStep == 5) {
			mStepTitle.setText(R.string.select_topic);
			mStepNextImage.setImageResource(R.drawable.ic_step_post);
			boolean enabled = mSelectedTopic != null && StringUtils.isNotBlank(mSelectedTopic.getId());
			mStepNext.setEnabled(enabled);
			mStepNextImage.setEnabled(enabled);
			hideSoftInput();
		} else if (mPostStep == 6) {
			mStepTitle.setText(R.string.create_topic);
			mStepNextImage.setImageResource(R.drawable.ic_step_post);
			// Needs a topic subject, a cover string and a cover type other than -1; a description
			// is not required.
			boolean enabled = StringUtils.isNotBlank(mNewTopicSub) &&
											StringUtils.isNotBlank(mNewTopicCover) &&
											mNewTopicCoverType != -1;
			mStepNext.setEnabled(enabled);
			mStepNextImage.setEnabled(enabled);
		}
	}

	@Override
	public void setNewSeriesSub(String sub) {
		// Each setter like this one refreshes the header for the current step, so the next button
		// follows the form input as it changes.
		mNewSeriesSub = sub;
		this.postStepGuide(mPostStep);
	}

	@Override
	public String getNewSeriesSub() {
		return mNewSeriesSub;
	}

	@Override
	public void setNewSeriesDesc(String desc) {
		mNewSeriesDesc = desc;
		this.postStepGuide(mPostStep);
	}

	@Override
	public String getNewSeriesDesc() {
		return mNewSeriesDesc;
	}

	@Override
	public void setSelectedSeries(RouteRecord record) {
		mSelectedSereis = record;
		this.postStepGuide(mPostStep);
	}

	@Override
	public RouteRecord getSelectedSeries() {
		return mSelectedSereis;
	}
	
	@Override
	public String getSelectedSeriesId() {
		return mSelectedSereis == null ? null : mSelectedSereis.getId();
	}

	@Override
	public void setNewTopicSub(String sub) {
		mNewTopicSub = sub;
		this.postStepGuide(mPostStep);
	}

	@Override
	public String getNewTopicSub() {
		return mNewTopicSub;
	}

	@Override
	public void setNewTopicDesc(String desc) {
		mNewTopicDesc = desc;
		this.postStepGuide(mPostStep);
	}

	@Override
	public String getNewTopicDesc() {
		return mNewTopicDesc;
	}

	@Override
	public void setNewTopicCover(String cover) {
		mNewTopicCover = cover;
		this.postStepGuide(mPostStep);
	}
	
	@Override
	public String getNewTopicCover() {
		return mNewTopicCover;
	}

	@Override
	public void setNewTopicCoverUri(Uri cover) {
		// Unlike the text setters, this setter and setNewTopicCoverType do not call postStepGuide;
		// the new value shows only at the next header refresh.
		mNewTopicCoverUri = cover;
	}
	
	@Override
	public Uri getNewTopicCoverUri() {
		return mNewTopicCoverUri;
	}
	
	@Override
	public int getNewTopicCoverType() {
		return mNewTopicCoverType;
	}
	
	@Override
	public void setNewTopicCoverType(int type) {
		mNewTopicCoverType = type;
	}

	@Override
	public void setSelectedTopic(RouteRecordCopy record) {
		mSelectedTopic = record;
		this.postStepGuide(mPostStep);
	}

	@Override
	public RouteRecordCopy getSelectedTopic() {
		return mSelectedTopic;
	}
	
	@Override
	public String getSelectedTopicId() {
		return mSelectedTopic == null ? null : mSelectedTopic.getId();
	}

	/**
	 * EventBus delivers CountState on the main thread, so the views can be updated here. The
	 * header is refreshed only on step 1, and later steps pick up the new counts on their next
	 * postStepGuide call or in their dialog texts.
	 */
	public void onEventMainThread(CountState state) {
		mSelectedCount = state.cursorCount;
		mTotalCount = state.adapterCount;
		if (mPostStep == 1) {
			postStepGuide(mPostStep);
		}
	}

}
