/*
 * Runs a three-step new-topic flow inside one layout. Step 6 collects the topic's subject,
 * description and cover, step 1 picks pictures, and step 2 edits them. Overrides of the base
 * activity's step methods build, look up and tag each step's fragment, set the step title and next
 * button, and handle back and next. Picture counts arrive as EventBus events. The counts and the
 * topic fields are written to the saved instance state and read back from it.
 */
package com.caltano.activity.post;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.caltano.R;
import com.caltano.activity.picture.CountState;
import com.caltano.util.DialogHelper;
import com.caltano.fragment.post.KeyboardAwareFragment;
import com.caltano.fragment.post.TopicPostFragment;
import com.caltano.fragment.post.PostSelectPicturesFragment;
import com.caltano.fragment.post.PostSelectFragment;
import com.caltano.fragment.post.event.FavoritedCountHolder;
import com.caltano.fragment.post.event.RecentCountHolder;

import org.apache.commons.lang.StringUtils;
import de.greenrobot.event.EventBus;

public class PostNewTopicActivity extends PostBaseActivity {

	private static final String TAG = PostNewTopicActivity.class.getName();
	private PostSelectFragment mSelectPicturesFragment = null;
	private PostSelectPicturesFragment mEditPicturesFragment = null;
	private TopicPostFragment mCreateTopicFragment = null;

	/**
	 * mSelectedCount comes from the CountState cursor count, and the next two come from the recent
	 * and favorited count events. getSelectedCount sums all three.
	 */
	private int mTotalCount = 0;
	private int mSelectedCount = 0;
	private int mPostedSelectedCount = 0;
	private int mFavoritedSelectedCount = 0;

	String mNewTopicSub = null;
	String mNewTopicDesc = null;
	String mNewTopicCover = null;
	private Uri mNewTopicCoverUri = null;
	/**
	 * -1 means no cover type has been chosen. postStepGuide keeps next disabled while it is -1,
	 * and createTopic acts only on types 1 and 2.
	 */
	int mNewTopicCoverType = -1;

	private static final String SAVE_INSTANCE_KEY_TOTAL_COUNT = "TOTAL_COUNT";
	private static final String SAVE_INSTANCE_KEY_SELECTED_COUNT = "SELECTED_COUNT";
	private static final String SAVE_INSTANCE_KEY_POSTED_SELECTED_COUNT = "POSTED_SELECTED_COUNT";
	private static final String SAVE_INSTANCE_KEY_FAVORITED_SELECTED_COUNT = "FAVORITED_SELECTED_COUNT";
	private static final String SAVE_INSTANCE_KEY_NEW_TOPIC_SUB = "NEW_TOPIC_SUB";
	private static final String SAVE_INSTANCE_KEY_NEW_TOPIC_DESC = "NEW_TOPIC_DESC";
	private static final String SAVE_INSTANCE_KEY_NEW_TOPIC_COVER = "NEW_TOPIC_COVER";
	private static final String SAVE_INSTANCE_KEY_NEW_TOPIC_COVER_URI = "NEW_TOPIC_COVER_URI";
	private static final String SAVE_INSTANCE_KEY_NEW_TOPIC_COVER_TYPE = "NEW_TOPIC_COVER_TYPE";

	/**
	 * Shows the confirmation dialog only when the cover type is 1 or 2. For any other type,
	 * including -1, nothing happens.
	 */
	private void createTopic() {
		if (mNewTopicCoverType == 1 || mNewTopicCoverType == 2) {
			DialogHelper.showTextDialog(this,
					getString(R.string.activity_post_new_topic_title),
					getString(R.string.activity_post_new_topic_next_message),
					DialogHelper.getDialogTitle(), DialogHelper.getMessage(),
					new PostNewTopicConfirmListener(this),
					new PostNewTopicCancelListener(this));
		}
	}

	/**
	 * Picks a singular or formatted plural confirmation from getSelectedCount. For example, 2
	 * cursor picks, 1 recent and 0 favorited give 4, which selects the plural text with 4. The
	 * early return is taken only when the sum is zero or below, and then no dialog appears.
	 */
	private void createTopicWithPictures() {
		final int selectedCount = getSelectedCount();
		String confirmMessage = null;
		final String title = getString(R.string.activity_post_new_topic_title);
		if (selectedCount == 1) {
			confirmMessage = getString(R.string.activity_post_new_topic_next_message);
		} else if (selectedCount > 1) {
			confirmMessage = String
					.format(getString(R.string.activity_post_new_topic_next_plural_message),
							selectedCount);
		} else {
			return;
		}
		DialogHelper.showTextDialog(this, title, confirmMessage,
				DialogHelper.getDialogTitle(), DialogHelper.getMessage(),
				new PostNewTopicConfirmWithCoverListener(this),
				new PostNewTopicDismissListener(this));
	}

	/**
	 * Adds one to the three counts, so with nothing picked it returns 1 and the singular texts are
	 * used.
	 */
	private int getSelectedCount() {
		return mSelectedCount + mPostedSelectedCount + mFavoritedSelectedCount
				+ 1;
	}

	@Override
	public void firstStepFragments() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// step 6 creates the topic, 1 selects pictures, 2 edits them
		String tag = getFragmentTag(6);
		// Looking up by tag first reuses a fragment the FragmentManager already holds, for example
		// after the activity is recreated, instead of adding a second copy to the same layout.
		mCreateTopicFragment = (TopicPostFragment) fm.findFragmentByTag(tag);
		if (mCreateTopicFragment != null) {
			ft.show(mCreateTopicFragment);
		} else {
			// newFragment also stores the new instance in mCreateTopicFragment, so the field is
			// set on both branches. onBackClicked relies on that at step 6.
			ft.add(R.id.activity_post_new_topic_layout, newFragment(6),
					tag);
		}
		// The picture fragments exist only if earlier steps created them. Hiding them leaves the
		// topic step as the only visible page.
		mSelectPicturesFragment = (PostSelectFragment) fm
				.findFragmentByTag(getFragmentTag(1));
		if (mSelectPicturesFragment != null) {
			ft.hide(mSelectPicturesFragment);
		}
		mEditPicturesFragment = (PostSelectPicturesFragment) fm
				.findFragmentByTag(getFragmentTag(2));
		if (mEditPicturesFragment != null) {
			ft.hide(mEditPicturesFragment);
		}
		ft.commit();
		postStepGuide(6);
	}

	@Override
	public Fragment getFragment(int step) {
		KeyboardAwareFragment fragment = null;
		// Returns the cached instance for the step. It returns null for an unknown step, or for
		// one whose fragment has not yet been created or looked up.
		switch (step) {
		case 6:
			fragment = mCreateTopicFragment;
			break;
		case 1:
			fragment = mSelectPicturesFragment;
			break;
		case 2:
			fragment = mEditPicturesFragment;
			break;
		}
		return fragment;
	}

	@Override
	public String getFragmentTag(int step) {
		// The tag embeds the layout id and the step number. It must stay stable across recreation
		// so that firstStepFragments can find fragments the manager restored.
		final String tag = "post-new-topic-fragment-"
				+ R.id.activity_post_new_topic_layout + "-" + step;
		return tag;
	}

	@Override
	public int getNewTopicCoverType() {
		return mNewTopicCoverType;
	}

	@Override
	public Uri getNewTopicCoverUri() {
		return mNewTopicCoverUri;
	}

	@Override
	public String getNewTopicCover() {
		return mNewTopicCover;
	}

	@Override
	public String getNewTopicDesc() {
		return mNewTopicDesc;
	}

	@Override
	public String getNewTopicSub() {
		return mNewTopicSub;
	}

	@Override
	public Fragment newFragment(int step) {
		KeyboardAwareFragment fragment = null;
		// Each branch also caches the instance in its field, so getFragment returns the same
		// object. Steps 6 and 2 receive POST_TYPE 5 as an argument, and step 1 receives no
		// arguments.
		switch (step) {
		case 6:
			mCreateTopicFragment = new TopicPostFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("POST_TYPE", 5);
			mCreateTopicFragment.setArguments(bundle);
			fragment = mCreateTopicFragment;
			break;
		case 1:
			mSelectPicturesFragment = new PostSelectFragment();
			fragment = mSelectPicturesFragment;
			break;
		case 2:
			mEditPicturesFragment = new PostSelectPicturesFragment();
			Bundle resortBundle = new Bundle();
			resortBundle.putInt("POST_TYPE", 5);
			mEditPicturesFragment.setArguments(resortBundle);
			fragment = mEditPicturesFragment;
			break;
		}
		return fragment;
	}

	@Override
	public void onBackClicked() {
		// At step 6, byebye(false) runs only when dismissDialog returns false. A true result just
		// closes the fragment's dialog and keeps the activity open.
		if (mPostStep == 6) {
			if (!mCreateTopicFragment.dismissDialog()) {
				byebye(false);
			}
		} else if (mPostStep == 1) {
			backToCreateTopic();
		} else if (mPostStep == 2) {
			backToSelectPictures();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fields are restored before super.onCreate, so they already hold saved values for
		// anything the base onCreate runs. Each default is the field's current value, so keys
		// skipped on save leave the field at its initial null.
		if (savedInstanceState != null) {
			mTotalCount = savedInstanceState.getInt(
					SAVE_INSTANCE_KEY_TOTAL_COUNT, mTotalCount);
			mSelectedCount = savedInstanceState.getInt(
					SAVE_INSTANCE_KEY_SELECTED_COUNT, mSelectedCount);
			mPostedSelectedCount = savedInstanceState.getInt(
					SAVE_INSTANCE_KEY_POSTED_SELECTED_COUNT,
					mPostedSelectedCount);
			mFavoritedSelectedCount = savedInstanceState.getInt(
					SAVE_INSTANCE_KEY_FAVORITED_SELECTED_COUNT,
					mFavoritedSelectedCount);
			mNewTopicSub = savedInstanceState.getString(
					SAVE_INSTANCE_KEY_NEW_TOPIC_SUB, mNewTopicSub);
			mNewTopicDesc = savedInstanceState.getString(
					SAVE_INSTANCE_KEY_NEW_TOPIC_DESC, mNewTopicDesc);
			mNewTopicCover = savedInstanceState.getString(
					SAVE_INSTANCE_KEY_NEW_TOPIC_COVER, mNewTopicCover);
			// getParcelable has no default here and yields null when no cover Uri was saved.
			mNewTopicCoverUri = (Uri) savedInstanceState
					.getParcelable(SAVE_INSTANCE_KEY_NEW_TOPIC_COVER_URI);
			mNewTopicCoverType = savedInstanceState.getInt(
					SAVE_INSTANCE_KEY_NEW_TOPIC_COVER_TYPE, mNewTopicCoverType);
		}
		super.onCreate(savedInstanceState);
		// register once for the selection count events
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * EventBus delivers onEventMainThread methods on the main thread, so the step bar can be
	 * updated directly. The bar refreshes only while step 1 is showing, and other steps pick up
	 * the new count at their next postStepGuide call.
	 */
	public void onEventMainThread(CountState countState) {
		mSelectedCount = countState.cursorCount;
		mTotalCount = countState.adapterCount;
		if (mPostStep == 1) {
			postStepGuide(mPostStep);
		}
	}

	public void onEventMainThread(RecentCountHolder countHolder) {
		mPostedSelectedCount = countHolder.count;
		if (mPostStep == 1) {
			postStepGuide(mPostStep);
		}
	}

	public void onEventMainThread(FavoritedCountHolder countHolder) {
		mFavoritedSelectedCount = countHolder.count;
		if (mPostStep == 1) {
			postStepGuide(mPostStep);
		}
	}

	@Override
	public void onNextClicked() {
		if (mPostStep == 6) {
			moveToSelectPictures();
		} else if (mPostStep == 1) {
			// Only the cursor count is checked here. When pictures are picked only from the recent
			// or favorited lists, next skips the edit step and goes straight to confirmation.
			if (mSelectedCount > 0) { 
				moveToEditPictures();
			} else {
				createTopicWithPictures();
			}
		} else if (mPostStep == 2) {
			mEditPicturesFragment.saveSelections();
			createTopicWithPictures();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putInt(SAVE_INSTANCE_KEY_TOTAL_COUNT, mTotalCount);
			outState.putInt(SAVE_INSTANCE_KEY_SELECTED_COUNT, mSelectedCount);
			outState.putInt(SAVE_INSTANCE_KEY_POSTED_SELECTED_COUNT,
					mPostedSelectedCount);
			outState.putInt(SAVE_INSTANCE_KEY_FAVORITED_SELECTED_COUNT,
					mFavoritedSelectedCount);
			// A blank subject, description or cover is not written, so after restore those fields
			// stay null. The cover type is always written, including -1.
			if (StringUtils.isNotBlank(mNewTopicSub)) {
				outState.putString(SAVE_INSTANCE_KEY_NEW_TOPIC_SUB,
						mNewTopicSub);
			}
			if (StringUtils.isNotBlank(mNewTopicDesc)) {
				outState.putString(SAVE_INSTANCE_KEY_NEW_TOPIC_DESC,
						mNewTopicDesc);
			}
			if (StringUtils.isNotBlank(mNewTopicCover)) {
				outState.putString(SAVE_INSTANCE_KEY_NEW_TOPIC_COVER,
						mNewTopicCover);
			}
			if (mNewTopicCoverUri != null) {
				outState.putParcelable(SAVE_INSTANCE_KEY_NEW_TOPIC_COVER_URI,
						mNewTopicCoverUri);
			}
			outState.putInt(SAVE_INSTANCE_KEY_NEW_TOPIC_COVER_TYPE,
					mNewTopicCoverType);

		}
	}

	@Override
	public void postStepGuide(int step) {
		mPostStep = step;
		// This is computed once and shared by all three steps, so steps 1 and 2 also keep next
		// disabled while the topic fields are incomplete.
		final boolean enableNext = StringUtils.isNotBlank(mNewTopicSub)
				&& StringUtils.isNotBlank(mNewTopicCover)
				&& mNewTopicCoverType != -1;
		// This count includes the extra one from getSelectedCount. For example, 0 cursor, 2 recent
		// and 0 favorited give 3, which selects the plural title with 3.
		final int selectedCount = getSelectedCount();
		if (mPostStep == 6) {
			mStepTitle.setText(R.string.activity_post_new_topic_title);
			mStepNextImage
					.setImageResource(R.drawable.activity_post_next_down);
			// next needs a subject, a cover and a cover type
			mStepNext.setEnabled(enableNext);
			mStepNextImage.setEnabled(enableNext);
		} else if (mPostStep == 1) {
			if (selectedCount == 0) {
				mStepTitle.setText(R.string.activity_post_select_step);
			} else if (selectedCount == 1) {
				mStepTitle.setText(R.string.activity_post_select_step_one);
			} else {
				mStepTitle
						.setText(String
								.format(getString(R.string.activity_post_select_step_plural),
										selectedCount));
			}
			// The icon matches onNextClicked: the down arrow when cursor picks lead to the edit
			// step, and done when next goes straight to confirmation.
			if (mSelectedCount > 0) {
				mStepNextImage
						.setImageResource(R.drawable.activity_post_next_down);
			} else {
				mStepNextImage
						.setImageResource(R.drawable.activity_post_next_done);
			}
			mStepNext.setEnabled(selectedCount > 0 && enableNext);
			mStepNextImage.setEnabled(selectedCount > 0 && enableNext);
			hideSoftInput();
		} else if (mPostStep == 2) {
			mStepTitle.setText(R.string.activity_post_edit_step);
			mStepNextImage
					.setImageResource(R.drawable.activity_post_next_done);
			mStepNext.setEnabled(selectedCount > 0 && enableNext);
			mStepNextImage.setEnabled(selectedCount > 0 && enableNext);
		}

	}

	@Override
	public void setNewTopicCover(String path) {
		mNewTopicCover = path;
		// Refreshes the step bar so that next can enable as soon as the cover is set. If the
		// picture page exists, it is told to redraw with the new cover.
		postStepGuide(mPostStep);
		if (mSelectPicturesFragment != null) {
			mSelectPicturesFragment.refreshPages();
		}
	}

	@Override
	public void setNewTopicCoverType(int type) {
		// Unlike the cover and text setters, this does not refresh the step bar. A type set after
		// the cover path shows in the next button only at the next postStepGuide call.
		mNewTopicCoverType = type;
	}

	@Override
	public void setNewTopicCoverUri(Uri uri) {
		mNewTopicCoverUri = uri;
	}

	@Override
	public void setNewTopicDesc(String desc) {
		mNewTopicDesc = desc;
		postStepGuide(mPostStep);
	}

	@Override
	public void setNewTopicSub(String sub) {
		mNewTopicSub = sub;
		postStepGuide(mPostStep);
	}
}
