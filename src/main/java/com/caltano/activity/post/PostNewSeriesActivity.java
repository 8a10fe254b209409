/*
 * Runs a new-series flow on PostBaseActivity using steps 4 (create series), 1 (select pictures)
 * and 2 (edit pictures), starting on 4. Selection counts arrive as EventBus events and refresh the
 * guide while on step 1. The series name and description arrive through the setters, which refresh
 * it on any step. postStepGuide sets the title, Next icon and Next enabled state from these
 * values, and finishing goes through createSeries, which asks for confirmation in a dialog. Back
 * walks 2 → 1 → 4 and then leaves without asking.
 */
package com.caltano.activity.post;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.caltano.R;
import com.caltano.activity.picture.CountState;
import com.caltano.fragment.post.KeyboardAwareFragment;
import com.caltano.fragment.post.PostSelectFragment;
import com.caltano.fragment.post.PostSelectPicturesFragment;
import com.caltano.fragment.post.SeriesPostFragment;
import com.caltano.fragment.post.event.FavoritedCountHolder;
import com.caltano.fragment.post.event.RecentCountHolder;
import com.caltano.util.DialogHelper;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang.StringUtils;

public class PostNewSeriesActivity extends PostBaseActivity {
    private final static String TAG = PostNewSeriesActivity.class.getName();

    private static final String SAVE_INSTANCE_KEY_TOTAL_COUNT = "TOTAL_COUNT";
    private static final String SAVE_INSTANCE_KEY_SELECTED_COUNT = "SELECTED_COUNT";
    private static final String SAVE_INSTANCE_KEY_POSTED_SELECTED_COUNT = "POSTED_SELECTED_COUNT";
    private static final String SAVE_INSTANCE_KEY_FAVORITED_SELECTED_COUNT = "FAVORITED_SELECTED_COUNT";
    private static final String SAVE_INSTANCE_KEY_NEW_SERIES_SUB = "NEW_SERIES_SUB";
    private static final String SAVE_INSTANCE_KEY_NEW_SERIES_DESC = "NEW_SERIES_DESC";

    /**
     * Saved only when not blank; Next stays disabled on every step while mNewSeriesSub is blank.
     */
    String mNewSeriesSub;
    String mNewSeriesDesc;

    private PostSelectFragment mSelectPicturesFragment = null;
    private PostSelectPicturesFragment mEditPicturesFragment = null;
    private SeriesPostFragment mCreateSeriesFragment = null;

    /**
     * mSelectedCount and mTotalCount come from CountState, mPostedSelectedCount from
     * RecentCountHolder and mFavoritedSelectedCount from FavoritedCountHolder; mTotalCount is only
     * stored and saved.
     */
    private int mTotalCount = 0;
    private int mSelectedCount = 0;
    private int mPostedSelectedCount = 0;
    private int mFavoritedSelectedCount = 0;

    /**
     * Builds the prompt from the combined count: 1 uses the single-picture message, 3 is formatted
     * into the plural message, and 0 returns without showing a dialog.
     */
    private void createSeries() {
        int selectedCount = getSelectedCount();

        String title = null;
        String message = null;

        if (selectedCount == 1) {
            title = getString(R.string.post_create_series_title);
            message = getString(R.string.post_create_one_series_confirm);
        } else if (selectedCount > 1) {
            title = getString(R.string.post_create_series_title);
            message = String.format(getString(R.string.post_create_series_confirm_count), selectedCount);
        } else {
            return;
        }

        DialogHelper.showTextDialog(this, title, message,
                DialogHelper.getDialogTitle(),
                DialogHelper.getMessage(),
                new PostNewSeriesConfirmListener(this),
                new PostNewSeriesCancelListener(this));
    }

    /**
     * Example: 2 from the cursor, 1 favorited and 0 recent gives 3.
     */
    private int getSelectedCount() {
        return mSelectedCount + mPostedSelectedCount + mFavoritedSelectedCount;
    }

    /**
     * After recreation the FragmentManager has already restored the fragments, so each one is
     * first looked up by its tag. Create series is shown, or added through newFragment(4), which
     * also fills mCreateSeriesFragment. Any restored select or edit pages are hidden, and
     * postStepGuide(4) then leaves mPostStep at 4 for the base class to replay a saved step.
     */
    @Override
    public void firstStepFragments() {
        // create specified fragment for first step when new post
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // create series page must be shown to user first

        // add create series fragment, might exist in screen rotation
        String tag = getFragmentTag(4);
        mCreateSeriesFragment = (SeriesPostFragment) fragmentManager.findFragmentByTag(tag);
        if (mCreateSeriesFragment != null) {
            transaction.show(mCreateSeriesFragment);
        } else {
            transaction.add(R.id.post_fragment_container,
                    newFragment(4),
                    tag);
        }

        // hide select pictures fragment, might exist in screen rotation
        tag = getFragmentTag(1);
        mSelectPicturesFragment = (PostSelectFragment) fragmentManager.findFragmentByTag(tag);
        if (mSelectPicturesFragment != null) {
            transaction.hide(mSelectPicturesFragment);
        }

        // hide edit pictures fragment, might exist in screen rotation
        tag = getFragmentTag(2);
        mEditPicturesFragment = (PostSelectPicturesFragment) fragmentManager.findFragmentByTag(tag);
        if (mEditPicturesFragment != null) {
            transaction.hide(mEditPicturesFragment);
        }

        transaction.commit();

        postStepGuide(4);
    }

    /**
     * Only steps 1, 2 and 4 have fragments here; every other step yields null.
     */
    @Override
    public Fragment getFragment(int step) {
        KeyboardAwareFragment fragment = null;

        switch (step) {
            case 1:
                fragment = mSelectPicturesFragment;
                break;
            case 2:
                fragment = mEditPicturesFragment;
                break;
            case 4:
                fragment = mCreateSeriesFragment;
                break;
            default:
                break;
        }

        return fragment;
    }

    /**
     * Step 2 gives "post-new-series-fragment-<container id>-2"; the same step must always give the
     * same tag for the findFragmentByTag lookups to work.
     */
    @Override
    public String getFragmentTag(int step) {

        return "post-new-series-fragment-" +
                R.id.post_fragment_container +
                "-" + step;
    }

    @Override
    public String getNewSeriesDesc() {

        return mNewSeriesDesc;
    }

    @Override
    public String getNewSeriesSub() {

        return mNewSeriesSub;
    }

    /**
     * Stores each new page in its field so getFragment returns it on later transitions; edit
     * pictures and create series get POST_TYPE 3, and other steps return null.
     */
    @Override
    public Fragment newFragment(int step) {

        KeyboardAwareFragment fragment = null;

        switch (step) {
            case 1:
                fragment = new PostSelectFragment();
                mSelectPicturesFragment = (PostSelectFragment) fragment;
                break;
            case 2:
                mEditPicturesFragment = new PostSelectPicturesFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("POST_TYPE", 3);
                mEditPicturesFragment.setArguments(bundle);

                fragment = mEditPicturesFragment;
                break;
            case 4:
                mCreateSeriesFragment = new SeriesPostFragment();
                bundle = new Bundle();
                bundle.putInt("POST_TYPE", 3);
                mCreateSeriesFragment.setArguments(bundle);

                fragment = mCreateSeriesFragment;
                break;
            default:
                break;
        }

        return fragment;
    }

    /**
     * Step 4 finishes without the saving dialog because byebye gets false; other steps not listed
     * do nothing.
     */
    @Override
    public void onBackClicked() {
        if (mPostStep == 4) {
            byebye(false);
        } else if (mPostStep == 1) {
            backToCreateSeries();
        } else if (mPostStep == 2) {
            backToSelectPictures();
        }
    }

    /**
     * Counts and texts are restored before super.onCreate, because super.onCreate runs
     * firstStepFragments and postStepGuide, which read them for the title and Next state.
     * Registering twice would make EventBus throw, hence the isRegistered check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mTotalCount = savedInstanceState.getInt(SAVE_INSTANCE_KEY_TOTAL_COUNT, mTotalCount);
            mSelectedCount = savedInstanceState.getInt(SAVE_INSTANCE_KEY_SELECTED_COUNT, mSelectedCount);
            mPostedSelectedCount = savedInstanceState.getInt(SAVE_INSTANCE_KEY_POSTED_SELECTED_COUNT, mPostedSelectedCount);
            mFavoritedSelectedCount = savedInstanceState.getInt(SAVE_INSTANCE_KEY_FAVORITED_SELECTED_COUNT, mFavoritedSelectedCount);
            mNewSeriesSub = savedInstanceState.getString(SAVE_INSTANCE_KEY_NEW_SERIES_SUB, mNewSeriesSub);
            mNewSeriesDesc = savedInstanceState.getString(SAVE_INSTANCE_KEY_NEW_SERIES_DESC, mNewSeriesDesc);
        }

        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The bus keeps its registered subscribers, so unregistering stops delivery to a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus invokes onEventMainThread handlers on the main thread, so the views can be updated
     * here.
     */
    public void onEventMainThread(CountState countState) {
        mSelectedCount = countState.cursorCount;
        mTotalCount = countState.adapterCount;

        if (mPostStep == 1) {
            // only update guide when pick pictures step
            postStepGuide(mPostStep);
        }
    }

    public void onEventMainThread(FavoritedCountHolder holder) {
        mFavoritedSelectedCount = holder.count;

        if (mPostStep == 1) {
            // only update guide when pick pictures step
            postStepGuide(mPostStep);
        }
    }

    public void onEventMainThread(RecentCountHolder holder) {
        mPostedSelectedCount = holder.count;

        if (mPostStep == 1) {
            // only update guide when pick pictures step
            postStepGuide(mPostStep);
        }
    }

    /**
     * Step 2 is reached only when mSelectedCount is above zero; for example, 0 from the cursor and
     * 2 favorited goes straight to createSeries with a count of 2. On step 2 the edit fragment
     * saves its selections before the dialog appears.
     */
    @Override
    public void onNextClicked() {
        if (mPostStep == 4) {

            moveToSelectPictures();

        } else if (mPostStep == 1) {
            if (mSelectedCount > 0) {

                // has selected pictures
                moveToEditPictures();
            } else {

                createSeries();
            }
        } else if (mPostStep == 2) {
            // create new series according to check
            mEditPicturesFragment.saveSelections();

            createSeries();
        }
    }

    /**
     * Blank texts are skipped, so after recreation a blank name comes back as null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putInt(SAVE_INSTANCE_KEY_TOTAL_COUNT, mTotalCount);
            outState.putInt(SAVE_INSTANCE_KEY_SELECTED_COUNT, mSelectedCount);
            outState.putInt(SAVE_INSTANCE_KEY_POSTED_SELECTED_COUNT, mPostedSelectedCount);
            outState.putInt(SAVE_INSTANCE_KEY_FAVORITED_SELECTED_COUNT, mFavoritedSelectedCount);

            if (StringUtils.isNotBlank(mNewSeriesSub)) {
                outState.putString(SAVE_INSTANCE_KEY_NEW_SERIES_SUB, mNewSeriesSub);
            }

            if (StringUtils.isNotBlank(mNewSeriesDesc)) {
                outState.putString(SAVE_INSTANCE_KEY_NEW_SERIES_DESC, mNewSeriesDesc);
            }
        }
    }

    /**
     * Records the step first, so the base transitions read it. Steps other than 1, 2 and 4 return
     * after only that.
     */
    @Override
    public void postStepGuide(int current) {
        boolean selectEnabled = false;

        mPostStep = current;
        int selectedCount = getSelectedCount();

        if (mPostStep == 4) {
            mStepTitle.setText(R.string.post_create_series_title);

            mStepNextImage.setImageResource(R.drawable.selector_step_guild_next);

            // Create series needs only a non-blank name to go on.
            selectEnabled = StringUtils.isNotBlank(mNewSeriesSub);

        } else if (mPostStep == 1) {
            // create a new series
            if (selectedCount == 0) { // no pictures selected yet
                mStepTitle.setText(R.string.post_select_pictures_title_new);

            } else if (selectedCount == 1) { // only 1 picture selected
                mStepTitle.setText(R.string.post_select_pictures_title_one);

            } else {
                mStepTitle.setText(String.format(getString(R.string.post_select_pictures_title),
                        selectedCount));
            }

            // series name might be created but no picture chose, it should be allowed to finish new series directly
            if (mSelectedCount > 0) {
                mStepNextImage.setImageResource(R.drawable.selector_step_guild_next);
            } else {
                mStepNextImage.setImageResource(R.drawable.selector_post_done);
            }

            if (selectedCount > 0 && StringUtils.isNotBlank(mNewSeriesSub)) {
                selectEnabled = true;
            }

            mStepNext.setEnabled(selectEnabled);
            mStepNextImage.setEnabled(selectEnabled);

            // select action doesn't require keyboard show
            hideSoftInput();

            // Step 1 has already applied the enabled state, so the shared lines below serve only
            // steps 4 and 2.
            return;
        } else if (mPostStep == 2) {
            mStepTitle.setText(R.string.post_select_pictures_detail_title);

            mStepNextImage.setImageResource(R.drawable.selector_post_done);

            if (selectedCount > 0 && StringUtils.isNotBlank(mNewSeriesSub)) {
                selectEnabled = true;
            }

        } else {
            return;
        }

        mStepNext.setEnabled(selectEnabled);
        mStepNextImage.setEnabled(selectEnabled);
    }

    /**
     * Both setters refresh the guide at once, so entering a name can enable Next on the current
     * step.
     */
    @Override
    public void setNewSeriesDesc(String desc) {
        this.mNewSeriesDesc = desc;

        postStepGuide(mPostStep);
    }

    @Override
    public void setNewSeriesSub(String sub) {
        this.mNewSeriesSub = sub;

        postStepGuide(mPostStep);
    }
}
