/*
 * Posts one picture, taken from the PICTURE_ID extra, to a series. Step 3 (PostSeriesFragment)
 * picks an existing series, and step 4 (SeriesPostFragment) holds a new series title and
 * description. Choices arrive through the overridden setters, and each setter calls postStepGuide
 * to redraw the header and enable Next. Next opens a confirmation dialog whose confirm listener
 * reads pictureId and either selectedSeries or newSeriesSub/newSeriesDesc from this activity,
 * posts via PostService, and finishes the activity. The picture id, the new-series text and the
 * selected series (as JSON) are kept in the saved Bundle.
 */
package com.caltano.activity.post;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.caltano.R;
import com.caltano.business.model.RouteRecord;
import com.caltano.fragment.post.PostSeriesFragment;
import com.caltano.fragment.post.SeriesPostFragment;
import com.caltano.util.DialogHelper;

import org.apache.commons.lang.StringUtils;

/**
 * 选择分享一张图片到指定series
 */
public class PostSeriesActivity extends PostBaseActivity {
    private PostSeriesFragment selectSeriesFragment = null;
    private SeriesPostFragment newSeriesFragment = null;
    /**
     * Package-private because the confirm listeners read these fields directly.
     */
    String pictureId;
    /**
     * The chosen existing series; set through setSelectedSeries and restored from JSON.
     */
    RouteRecord selectedSeries;
    String newSeriesSub;
    String newSeriesDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // get intent parps
        if (getIntent() != null) {
            pictureId = getIntent().getStringExtra("PICTURE_ID");
        }

        // get saved
        if (savedInstanceState != null) {
            // Saved values override the intent. Each getString default keeps the current value
            // when its key is absent, which happens because onSaveInstanceState skips blank
            // strings.
            pictureId = savedInstanceState.getString("PICTURE_ID", pictureId);

            newSeriesSub = savedInstanceState.getString("NEW_SERIES_SUB", newSeriesSub);
            newSeriesDesc = savedInstanceState.getString("NEW_SERIES_DESC", newSeriesDesc);

            // A missing key yields an empty string, which leaves selectedSeries null.
            String selectedSeriesJson = savedInstanceState.getString("SELECTED_SERIES", "");
            if (StringUtils.isNotBlank(selectedSeriesJson)) {
                selectedSeries = RouteRecord.fromJson(selectedSeriesJson);
            }
        }

        // With no picture there is nothing to post, so the activity closes right after super.onCreate.
        super.onCreate(savedInstanceState);
        if (StringUtils.isBlank(pictureId)) {
            finish();
        }
    }

    /**
     * Only non-blank strings and a non-null series are written. A whitespace-only title, for
     * example, is not kept and comes back as null after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            if (StringUtils.isNotBlank(pictureId)) {
                outState.putString("PICTURE_ID", pictureId);
            }

            if (StringUtils.isNotBlank(newSeriesSub)) {
                outState.putString("NEW_SERIES_SUB", newSeriesSub);
            }

            if (StringUtils.isNotBlank(newSeriesDesc)) {
                outState.putString("NEW_SERIES_DESC", newSeriesDesc);
            }

            if (selectedSeries != null) {
                outState.putString("SELECTED_SERIES", selectedSeries.toJson());
            }
        }
    }

    /**
     * Starts on step 3. It shows or adds the series picker and hides the new-series form if the
     * manager kept one, reusing fragments found by tag so recreation adds no duplicates.
     */
    @Override
    public void firstStepFragments() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Select Series
        mPostStep = 3;
        String fragmentTag = getFragmentTag(3);
        selectSeriesFragment = (PostSeriesFragment) manager.findFragmentByTag(fragmentTag);
        if (selectSeriesFragment != null) {
            transaction.show(selectSeriesFragment);
        } else {
            transaction.add(R.id.ff_select_topic, newFragment(3), fragmentTag);
        }

        // New Series
        fragmentTag = getFragmentTag(4);
        newSeriesFragment = (SeriesPostFragment) manager.findFragmentByTag(fragmentTag);
        if (newSeriesFragment != null) {
            transaction.hide(newSeriesFragment);
        }

        transaction.commit();

        postStepGuide(3);
    }

    @Override
    public String getFragmentTag(int post_step) {
        // For example, step 4 gives post-series-fragment-<ff_select_topic id>-4.
        return "post-series-fragment-" + R.id.ff_select_topic + "-" + post_step;
    }

    /**
     * Creates the fragment for step 3 or 4 and caches it so getFragment can return it; other steps
     * get null.
     */
    @Override
    public Fragment newFragment(int post_step) {
        switch (post_step) {
            case 3:
                selectSeriesFragment = new PostSeriesFragment();
                return selectSeriesFragment;

            case 4:
                newSeriesFragment = new SeriesPostFragment();
                return newSeriesFragment;
        }

        return null;
    }

    @Override
    public Fragment getFragment(int post_step) {
        switch (post_step) {
            case 3:
                return selectSeriesFragment;

            case 4:
                return newSeriesFragment;

            default:
                return null;
        }
    }

    /**
     * Step 3 leaves through byebye(false) and step 4 returns via backToSelectSeries; other steps
     * do nothing.
     */
    @Override
    public void onBackClicked() {
        if (mPostStep == 3) {
            byebye(false);
        } else if (mPostStep == 4) {
            backToSelectSeries();
        }
    }

    @Override
    public void onNextClicked() {
        if (mPostStep == 3) {
            // The null check matters because the message uses the series summary. postStepGuide
            // also keeps Next disabled unless the series has a non-blank id.
            if (selectedSeries != null) {
                String title = getString(R.string.post_sharing_text_move_pic_0);
                String message = getString(R.string.post_sharing_text_move_desc_0_edit, selectedSeries.getSummary());

                DialogHelper.showTextDialog(this,
                        title,
                        message,
                        DialogHelper.getDialogTitle(),
                        DialogHelper.getMessage(),
                        new ConfirmPostSeriesListener(this),
                        new CancelPostSeriesListener(this));
            }

        } else if (mPostStep == 4) {
            // Step 4 needs no check here, since Next is only enabled once newSeriesSub is
            // non-blank.
            String title = getString(R.string.post_sharing_text_move_pic_2);
            String message = getString(R.string.post_sharing_text_move_desc_2);

            DialogHelper.showTextDialog(this,
                    title,
                    message,
                    DialogHelper.getDialogTitle(),
                    DialogHelper.getMessage(),
                    new ConfirmNewSeriesListener(this),
                    new CancelNewSeriesListener(this));
        }
    }

    /**
     * Refreshes the title, icon and Next enabled state for the current step. The setters call it
     * after every change so the button follows the entered data.
     */
    @Override
    public void postStepGuide(int post_step) {
        mPostStep = post_step;

        if (mPostStep == 3) {
            // 标题
            mStepTitle.setText(R.string.post_sharing_text_move_pic_1);

            // 上传（箭头向上）图标
            mStepNextImage.setImageResource(R.drawable.post_step_upload_icon);

            // 隐藏键盘
            hideSoftInput();

            // 等待，如果没有选择series
            boolean enabled = (selectedSeries != null && StringUtils.isNotBlank(selectedSeries.getId()));
            mStepNext.setEnabled(enabled);
            mStepNextImage.setEnabled(enabled);

        } else if (mPostStep == 4) {
            // 标题
            mStepTitle.setText(R.string.post_sharing_text_move_pic_2);

            // 上传（箭头向上）图标
            mStepNextImage.setImageResource(R.drawable.post_step_upload_icon);

            // 等待，如果没有series标题
            boolean enabled = (StringUtils.isNotBlank(newSeriesSub));
            // A description isn't required, because ConfirmNewSeriesListener falls back to the
            // title when it is blank.
            mStepNext.setEnabled(enabled);
            mStepNextImage.setEnabled(enabled);
        }
    }

    @Override
    public RouteRecord getSelectedSeries() {
        return selectedSeries;
    }

    /**
     * Storing the series and then calling postStepGuide re-evaluates Next; for example, picking a
     * series that has an id enables Next on step 3.
     */
    @Override
    public void setSelectedSeries(RouteRecord selectedSeries) {
        this.selectedSeries = selectedSeries;
        postStepGuide(mPostStep);
    }

    @Override
    public String getSelectedSeriesId() {
        // Null-safe: yields null when no series is chosen.
        return selectedSeries == null ? null : selectedSeries.getId();
    }

    @Override
    public String getNewSeriesSub() {
        return newSeriesSub;
    }

    @Override
    public void setNewSeriesSub(String newSeriesSub) {
        this.newSeriesSub = newSeriesSub;
        postStepGuide(mPostStep);
    }

    @Override
    public String getNewSeriesDesc() {
        return newSeriesDesc;
    }

    @Override
    public void setNewSeriesDesc(String newSeriesDesc) {
        this.newSeriesDesc = newSeriesDesc;
        // 无影响
        postStepGuide(mPostStep);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
