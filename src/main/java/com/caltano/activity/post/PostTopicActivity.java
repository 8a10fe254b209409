/*
 * Posts one picture, taken from the PICTURE_ID extra, to a topic. Step 5 (PostTabsFragment) picks
 * an existing topic, and step 6 (TopicPostFragment) collects a new topic's title, description,
 * cover string, cover Uri and cover type. Four of the six setters call postStepGuide so the Next
 * button tracks the data. On step 5, Next opens a dialog whose ConfirmSelectedTopicListener posts
 * to selectedTopic and finishes the activity; on step 6 it opens a dialog wired to
 * PostTopicConfirmListener and PostTopicDismissListener. This state, with the selected topic as
 * JSON, is kept in the saved Bundle.
 */
package com.caltano.activity.post;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.caltano.R;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.fragment.post.PostTabsFragment;
import com.caltano.fragment.post.TopicPostFragment;
import com.caltano.util.DialogHelper;

import org.apache.commons.lang.StringUtils;

/**
 * 选择一张图片，分享到指定Topic
 */
public class PostTopicActivity extends PostBaseActivity {
    private PostTabsFragment selectTopicFragment;
    private TopicPostFragment newTopicFragment;

    /**
     * Package-private so listeners can read these fields directly; ConfirmSelectedTopicListener,
     * for example, reads pictureId and selectedTopic.
     */
    String pictureId;
    RouteRecordCopy selectedTopic;
    String newTopicSub;
    String newTopicDesc;
    String newTopicCover;
    private Uri newTopicCoverUri;
    /**
     * Stays -1 until a cover type is set; postStepGuide keeps Next disabled on step 6 while it is
     * -1.
     */
    int newTopicCoverType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // get intent parps
        if (getIntent() != null) {
            pictureId = getIntent().getStringExtra("PICTURE_ID");
        }

        // get saved
        if (savedInstanceState != null) {
            // Saved values win over the intent. getString defaults keep the current value for keys
            // that were skipped as blank.
            pictureId = savedInstanceState.getString("PICTURE_ID", pictureId);

            newTopicSub = savedInstanceState.getString("NEW_TOPIC_SUB", newTopicSub);
            newTopicDesc = savedInstanceState.getString("NEW_TOPIC_DESC", newTopicDesc);
            newTopicCover = savedInstanceState.getString("NEW_TOPIC_COVER", newTopicCover);
            // getParcelable has no default and gives null when the Uri wasn't saved, which matches
            // the field's initial state.
            newTopicCoverUri = savedInstanceState.getParcelable("NEW_TOPIC_COVER_URI");
            // The type is always saved, so -1 is restored as -1.
            newTopicCoverType = savedInstanceState.getInt("NEW_TOPIC_COVER_TYPE", newTopicCoverType);

            // An empty default leaves selectedTopic null when no topic was saved.
            String selectedTopicJson = savedInstanceState.getString("SELECTED_TOPIC", "");
            if (StringUtils.isNotBlank(selectedTopicJson)) {
                selectedTopic = RouteRecordCopy.fromJson(selectedTopicJson);
            }
        }

        // With no picture there is nothing to post, so the activity closes right after super.onCreate.
        super.onCreate(savedInstanceState);
        if (StringUtils.isBlank(pictureId)) {
            finish();
        }
    }

    /**
     * Blank strings and null values are skipped, so those fields come back as their defaults; only
     * the cover type is stored unconditionally.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            if (StringUtils.isNotBlank(pictureId)) {
                outState.putString("PICTURE_ID", pictureId);
            }

            if (StringUtils.isNotBlank(newTopicSub)) {
                outState.putString("NEW_TOPIC_SUB", newTopicSub);
            }

            if (StringUtils.isNotBlank(newTopicDesc)) {
                outState.putString("NEW_TOPIC_DESC", newTopicDesc);
            }

            if (StringUtils.isNotBlank(newTopicCover)) {
                outState.putString("NEW_TOPIC_COVER", newTopicCover);
            }

            if (newTopicCoverUri != null) {
                outState.putParcelable("NEW_TOPIC_COVER_URI", newTopicCoverUri);
            }

            outState.putInt("NEW_TOPIC_COVER_TYPE", newTopicCoverType);

            if (selectedTopic != null) {
                outState.putString("SELECTED_TOPIC", selectedTopic.toJson());
            }
        }
    }

    /**
     * Starts on step 5. It shows or adds the topic tabs and hides a kept new-topic form, reusing
     * fragments found by tag so recreation adds no duplicates.
     */
    @Override
    public void firstStepFragments() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Select Topic
        mPostStep = 5;
        String fragmentTag = getFragmentTag(5);
        selectTopicFragment = (PostTabsFragment) manager.findFragmentByTag(fragmentTag);
        if (selectTopicFragment != null) {
            transaction.show(selectTopicFragment);
        } else {
            transaction.add(R.id.ff_select_topic, newFragment(5), fragmentTag);
        }

        // New Topic
        fragmentTag = getFragmentTag(6);
        newTopicFragment = (TopicPostFragment) manager.findFragmentByTag(fragmentTag);
        if (newTopicFragment != null) {
            transaction.hide(newTopicFragment);
        }

        transaction.commit();

        postStepGuide(5);
    }

    @Override
    public String getFragmentTag(int post_step) {
        // For example, step 6 gives post-topic-fragment-<ff_select_topic id>-6.
        return "post-topic-fragment-" + R.id.ff_select_topic + "-" + post_step;
    }

    /**
     * Creates and caches the fragment for step 5 or 6 for getFragment; other steps return null.
     */
    @Override
    public Fragment newFragment(int post_step) {
        switch (post_step) {
            case 5:
                selectTopicFragment = new PostTabsFragment();
                return selectTopicFragment;

            case 6:
                newTopicFragment = new TopicPostFragment();
                return newTopicFragment;
        }

        return null;
    }

    @Override
    public Fragment getFragment(int post_step) {
        switch (post_step) {
            case 5:
                return selectTopicFragment;

            case 6:
                return newTopicFragment;

            default:
                return null;
        }
    }

    /**
     * Step 5 leaves through byebye(false).
     */
    @Override
    public void onBackClicked() {
        if (mPostStep == 5) {
            byebye(false);
        } else if (mPostStep == 6) {
            // On step 6, back first goes to the form's dismissDialog. The flow returns to topic
            // selection only when that call returns false, so a press the form handles does not
            // also change the step.
            if (!newTopicFragment.dismissDialog()) {
                backToSelectTopic();
            }
        }
    }

    @Override
    public void onNextClicked() {
        if (mPostStep == 5) {
            // The null check guards the summary lookup; postStepGuide also disables Next unless
            // the topic has a non-blank id.
            if (selectedTopic != null) {
                String title = getString(R.string.post_topic_text_post_topic);
                String message = getString(R.string.post_topic_text_desc_0_edit, selectedTopic.getSummary());

                DialogHelper.showTextDialog(this,
                        title,
                        message,
                        DialogHelper.getDialogTitle(),
                        DialogHelper.getMessage(),
                        new ConfirmSelectedTopicListener(this),
                        new PostTopicCancelListener(this));
            }

        } else if (mPostStep == 6) {
            // Step 6 confirms creating a new topic; Next is only enabled once the title, cover and
            // cover type are present.
            String title = getString(R.string.post_topic_text_zhuti);
            String message = getString(R.string.post_topic_text_dialog_new);

            DialogHelper.showTextDialog(this,
                    title,
                    message,
                    DialogHelper.getDialogTitle(),
                    DialogHelper.getMessage(),
                    new PostTopicConfirmListener(this),
                    new PostTopicDismissListener(this));
        }
    }

    /**
     * Updates the title, icon and Next state. The setters for topic, title, description and cover
     * call it so the button follows the form.
     */
    @Override
    public void postStepGuide(int post_step) {
        mPostStep = post_step;

        if (mPostStep == 5) {
            // 标题
            mStepTitle.setText(R.string.post_topic_text_post_2);

            // 上传（箭头向上）图标
            mStepNextImage.setImageResource(R.drawable.post_step_upload_icon);

            // 隐藏键盘
            hideSoftInput();

            // 等待，如果没有select topic
            boolean enabled = (selectedTopic != null && StringUtils.isNotBlank(selectedTopic.getId()));
            mStepNext.setEnabled(enabled);
            mStepNextImage.setEnabled(enabled);

        } else if (mPostStep == 6) {
            // 标题
            mStepTitle.setText(R.string.post_topic_text_zhuti);

            // 上传（箭头向上）图标
            mStepNextImage.setImageResource(R.drawable.post_step_upload_icon);

            // 等待，如果没有新Topic标题或封面
            boolean enabled = (StringUtils.isNotBlank(newTopicSub) && StringUtils.isNotBlank(newTopicCover)) && newTopicCoverType != -1;
            // For example, a title and cover that are set while the type is still -1 leave Next
            // disabled; the description never counts.
            mStepNext.setEnabled(enabled);
            mStepNextImage.setEnabled(enabled);
        }
    }

    @Override
    public RouteRecordCopy getSelectedTopic() {
        return selectedTopic;
    }

    /**
     * Stores the topic and then refreshes, so choosing a topic with an id enables Next on step 5.
     */
    @Override
    public void setSelectedTopic(RouteRecordCopy selectedTopic) {
        this.selectedTopic = selectedTopic;
        postStepGuide(mPostStep);
    }

    @Override
    public String getSelectedTopicId() {
        // Null when no topic is chosen.
        return selectedTopic == null ? null : selectedTopic.getId();
    }

    @Override
    public String getNewTopicSub() {
        return newTopicSub;
    }

    @Override
    public void setNewTopicSub(String newTopicSub) {
        this.newTopicSub = newTopicSub;
        postStepGuide(mPostStep);
    }

    @Override
    public String getNewTopicDesc() {
        return newTopicDesc;
    }

    @Override
    public void setNewTopicDesc(String newTopicDesc) {
        this.newTopicDesc = newTopicDesc;
        // 没有影响
        postStepGuide(mPostStep);
    }

    @Override
    public String getNewTopicCover() {
        return newTopicCover;
    }

    @Override
    public void setNewTopicCover(String newTopicCover) {
        this.newTopicCover = newTopicCover;
        postStepGuide(mPostStep);
    }

    @Override
    public Uri getNewTopicCoverUri() {
        return newTopicCoverUri;
    }

    /**
     * Doesn't refresh the guide, since the Uri takes no part in the Next check.
     */
    @Override
    public void setNewTopicCoverUri(Uri newTopicCoverUri) {
        this.newTopicCoverUri = newTopicCoverUri;
    }

    @Override
    public int getNewTopicCoverType() {
        return newTopicCoverType;
    }

    @Override
    public void setNewTopicCoverType(int newTopicCoverType) {
        this.newTopicCoverType = newTopicCoverType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
