/*
 * Runs a two-step flow that posts chosen pictures to one topic, which arrives as JSON in the TOPIC
 * intent extra. Step 1 shows a PostSelectFragment. CountState, FavoritedCountHolder and
 * RecentCountHolder events from EventBus update three selection counters, and their sum sets the
 * header and enables Next. On step 1, Next calls moveToEditPictures when cursor selections exist
 * and otherwise goes straight to postTopic; on step 2 (a PostSelectPicturesFragment) it saves the
 * selections first. postTopic's dialog uses ConfirmPostTopicListener to post through PostService
 * and finish the activity. The topic and the counters survive recreation in the saved Bundle.
 */
package com.caltano.activity.post;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.caltano.R;
import com.caltano.activity.picture.CountState;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.fragment.post.PostSelectFragment;
import com.caltano.fragment.post.PostSelectPicturesFragment;
import com.caltano.fragment.post.event.FavoritedCountHolder;
import com.caltano.fragment.post.event.RecentCountHolder;
import com.caltano.util.DialogHelper;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang.StringUtils;

/**
 * 选择图片，分享到指定Topic
 */
public class PostPicturesToTopicActivity extends PostBaseActivity {
    private static final String TAG = "com.caltano.activity.post.PostPicturesToTopicActivity";
    /**
     * Bundle keys used only by onSaveInstanceState and onCreate; the topic key has the same text
     * as the intent extra read in onCreate.
     */
    private static final String SAVE_INSTANCE_KEY_TOPIC = "TOPIC";
    private static final String SAVE_INSTANCE_KEY_TOTAL_COUNT = "TOTAL_COUNT";
    private static final String SAVE_INSTANCE_KEY_SELECTED_COUNT = "SELECTED_COUNT";
    private static final String SAVE_INSTANCE_KEY_POSTED_SELECTED_COUNT = "POSTED_SELECTED_COUNT";
    private static final String SAVE_INSTANCE_KEY_FAVORITED_SELECTED_COUNT = "FAVORITED_SELECTED_COUNT";
    /**
     * Package-private so ConfirmPostTopicListener can read it; onCreate finishes the activity when
     * it is null or lacks an id or summary.
     */
    RouteRecordCopy mTopic;                 // 要分享到的Topic
    /**
     * Set by the tag lookup in firstStepFragments or by newFragment; null until one of those runs
     * for the step.
     */
    private PostSelectFragment mSelectPicturesFragment = null;
    private PostSelectPicturesFragment mEditPicturesFragment = null;

    /**
     * Counters fed by EventBus events. getSelectedCount adds the last three, while mSelectedCount
     * alone decides whether the edit step is needed.
     */
    private int mTotalCount = 0;
    private int mSelectedCount = 0;
    private int mPostedSelectedCount = 0;
    private int mFavoritedSelectedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // get intent parps
        if (getIntent() != null) {
            String topicJson = getIntent().getStringExtra("TOPIC");
            if (StringUtils.isNotBlank(topicJson)) {
                mTopic = RouteRecordCopy.fromJson(topicJson);
            }
        }

        // get saved
        if (savedInstanceState != null) {
            // Read after the intent, so a saved topic replaces the extra; a missing or blank value
            // keeps the intent's topic. Counters whose keys are missing keep their current value
            // of 0.
            String topicJson = savedInstanceState.getString(SAVE_INSTANCE_KEY_TOPIC, null);
            if (StringUtils.isNotBlank(topicJson)) {
                mTopic = RouteRecordCopy.fromJson(topicJson);
            }

            mTotalCount = savedInstanceState.getInt(SAVE_INSTANCE_KEY_TOTAL_COUNT, mTotalCount);
            mSelectedCount = savedInstanceState.getInt(SAVE_INSTANCE_KEY_SELECTED_COUNT, mSelectedCount);
            mPostedSelectedCount = savedInstanceState.getInt(SAVE_INSTANCE_KEY_POSTED_SELECTED_COUNT, mPostedSelectedCount);
            mFavoritedSelectedCount = savedInstanceState.getInt(SAVE_INSTANCE_KEY_FAVORITED_SELECTED_COUNT, mFavoritedSelectedCount);
        }

        // With no topic id or title there is nothing to post to. The activity closes right after
        // super.onCreate runs and without subscribing to EventBus.
        if (mTopic == null || StringUtils.isBlank(mTopic.getId()) || StringUtils.isBlank(mTopic.getSummary())) {
            super.onCreate(savedInstanceState);
            finish();
        } else {
            super.onCreate(savedInstanceState);
            // Guards against registering this subscriber a second time, which greenrobot EventBus
            // rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Delivered on the main thread, so it may update views. The guide is redrawn only on step 1;
     * on step 2 the new counts are stored and used at the next postStepGuide call.
     */
    public void onEventMainThread(CountState countState) {
        mSelectedCount = countState.cursorCount;
        mTotalCount = countState.adapterCount;
        if (mPostStep == 1) {
            postStepGuide(mPostStep);
        }
    }

    /**
     * Same pattern for favorited selections, feeding mFavoritedSelectedCount.
     */
    public void onEventMainThread(FavoritedCountHolder countHolder) {
        mFavoritedSelectedCount = countHolder.count;
        if (mPostStep == 1) {
            postStepGuide(mPostStep);
        }
    }

    /**
     * Same pattern for recently posted selections, feeding mPostedSelectedCount.
     */
    public void onEventMainThread(RecentCountHolder countHolder) {
        mPostedSelectedCount = countHolder.count;
        if (mPostStep == 1) {
            postStepGuide(mPostStep);
        }
    }

    /**
     * Stores the topic as JSON plus all four counters under the keys that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putString(SAVE_INSTANCE_KEY_TOPIC, mTopic.toJson());

            outState.putInt(SAVE_INSTANCE_KEY_TOTAL_COUNT, mTotalCount);
            outState.putInt(SAVE_INSTANCE_KEY_SELECTED_COUNT, mSelectedCount);
            outState.putInt(SAVE_INSTANCE_KEY_POSTED_SELECTED_COUNT, mPostedSelectedCount);
            outState.putInt(SAVE_INSTANCE_KEY_FAVORITED_SELECTED_COUNT, mFavoritedSelectedCount);
        }
    }

    /**
     * Total across the three sources. For example, 2 cursor selections, 1 posted and 0 favorited
     * give 3; this total sets the title, the Next state and the dialog text.
     */
    private int getSelectedCount() {
        return mSelectedCount + mPostedSelectedCount + mFavoritedSelectedCount;
    }

    @Override
    public void firstStepFragments() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        String fragmentTag = getFragmentTag(1);
        // After recreation the FragmentManager restores its fragments. Looking them up by tag
        // avoids adding a second copy and refills the field, which starts null in the new
        // instance.
        mSelectPicturesFragment = (PostSelectFragment) manager.findFragmentByTag(fragmentTag);
        if (mSelectPicturesFragment != null) {
            transaction.show(mSelectPicturesFragment);
        } else {
            transaction.add(R.id.ff_select_topic, newFragment(1), fragmentTag);
        }

        fragmentTag = getFragmentTag(2);
        mEditPicturesFragment = (PostSelectPicturesFragment) manager.findFragmentByTag(fragmentTag);
        // The step 2 fragment exists only if it was created earlier; hiding it leaves step 1
        // visible.
        if (mEditPicturesFragment != null) {
            transaction.hide(mEditPicturesFragment);
        }
        transaction.commit();

        // Sets mPostStep to 1 and draws the step 1 title and Next state.
        postStepGuide(1);
    }

    /**
     * The tag joins the container id and the step, so each step's fragment has one stable tag. For
     * example, step 2 gives post-pictures-to-topic-fragment-<ff_select_topic id>-2.
     */
    @Override
    public String getFragmentTag(int post_step) {
        return "post-pictures-to-topic-fragment-" + R.id.ff_select_topic + "-" + post_step;
    }

    /**
     * Creates the fragment for a step and caches it in the matching field so getFragment returns
     * it. The step 2 editor gets POST_TYPE 4 in its arguments; any other step yields null.
     */
    @Override
    public Fragment newFragment(int post_step) {
        switch (post_step) {
            case 1:
                mSelectPicturesFragment = new PostSelectFragment();
                return mSelectPicturesFragment;

            case 2:
                mEditPicturesFragment = new PostSelectPicturesFragment();
                Bundle args = new Bundle();
                args.putInt("POST_TYPE", 4);
                mEditPicturesFragment.setArguments(args);
                return mEditPicturesFragment;
        }

        return null;
    }

    /**
     * Returns the cached fragment. It is null if the fragment was never created or looked up, and
     * for any step other than 1 and 2.
     */
    @Override
    public Fragment getFragment(int post_step) {
        switch (post_step) {
            case 1:
                return mSelectPicturesFragment;

            case 2:
                return mEditPicturesFragment;

            default:
                return null;
        }
    }

    /**
     * Step 1 leaves through byebye(false) and step 2 goes back to picture selection; other step
     * values do nothing.
     */
    @Override
    public void onBackClicked() {
        if (mPostStep == 1) {
            byebye(false);
        } else if (mPostStep == 2) {
            backToSelectPictures();
        }
    }

    /**
     * The edit step is only for cursor selections. With mSelectedCount at 0 but, say, 2 favorited
     * items, Next goes straight to postTopic, which then counts 2. On step 2, saveSelections runs
     * before the dialog is shown.
     */
    @Override
    public void onNextClicked() {
        if (mPostStep == 1) {
            if (mSelectedCount > 0) {
                moveToEditPictures();
            } else {
                postTopic();
            }
        } else if (mPostStep == 2) {
            mEditPicturesFragment.saveSelections();
            postTopic();
        }
    }

    /**
     * Redraws the header for a step. Step 1 picks the title by total: 0 and 1 use fixed strings,
     * and more uses a formatted string, so 3 yields post_topic_text_pictures_2 filled with 3.
     */
    @Override
    public void postStepGuide(int post_step) {
        mPostStep = post_step;

        int totalSelected = getSelectedCount();

        if (mPostStep == 1) {
            // 标题
            if (totalSelected == 0) {
                mStepTitle.setText(R.string.post_topic_text_pictures_1);
            } else if (totalSelected == 1) {
                mStepTitle.setText(R.string.post_topic_text_picture_1);
            } else {
                mStepTitle.setText(String.format(getString(R.string.post_topic_text_pictures_2), totalSelected));
            }

            // The icon mirrors onNextClicked: a right arrow when Next will call
            // moveToEditPictures, an upload arrow when it will go to the dialog directly.
            if (mSelectedCount > 0) {
                // 箭头向右
                mStepNextImage.setImageResource(R.drawable.post_step_next_icon);
            } else {
                // 箭头向上
                mStepNextImage.setImageResource(R.drawable.post_step_upload_icon);
            }

            // 隐藏键盘
            hideSoftInput();

            // 等待，如果没有选择任何图片到上传到Topic
            boolean enabled = (totalSelected > 0);
            mStepNext.setEnabled(enabled);
            mStepNextImage.setEnabled(enabled);

        } else if (mPostStep == 2) {
            // 标题
            mStepTitle.setText(R.string.post_topic_text_pic_desc);

            // 上传（箭头向上）图标
            mStepNextImage.setImageResource(R.drawable.post_step_upload_icon);

            // 等待，如果没有选择任何图片到上传到Topic
            boolean enabled = (totalSelected > 0);
            mStepNext.setEnabled(enabled);
            mStepNextImage.setEnabled(enabled);
        }
    }

    /**
     * Builds the confirmation text from the total and the topic summary and shows the dialog; with
     * a total of 0, no dialog appears. The post itself happens only in ConfirmPostTopicListener.
     */
    private void postTopic() {
        int totalSelected = getSelectedCount();

        String title = "";
        String message = "";
        if (totalSelected == 1) {
            title = getString(R.string.post_topic_text_post_topic);
            message = getString(R.string.post_topic_text_desc_0_edit, mTopic.getSummary());
        } else if (totalSelected > 1) {
            title = getString(R.string.post_topic_text_post_topic);
            // For example, a total of 3 fills the format with 3 and the summary, while a total of
            // 1 uses the singular message with only the summary.
            message = String.format(getString(R.string.post_topic_text_desc_1_edit), totalSelected, mTopic.getSummary());
        } else {
            return;
        }

        DialogHelper.showTextDialog(this,
                title,
                message,
                DialogHelper.getDialogTitle(),
                DialogHelper.getMessage(),
                new ConfirmPostTopicListener(this),
                new CancelPostTopicListener(this));
    }
}
