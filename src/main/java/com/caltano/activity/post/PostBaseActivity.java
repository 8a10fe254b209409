/*
 * Drives a multi-step posting flow whose pages are fragments in one container, with the visible
 * page held in mPostStep. Every moveTo and backTo method runs a fragment transaction from the
 * current step to a target step and then calls postStepGuide. In the subclass shown, postStepGuide
 * records the new step and refreshes the top guide bar. Subclasses supply the fragments, their
 * tags, the first step and the Back and Next handling, and they override the inert data getters
 * and setters as needed. The current step is saved when the activity is recreated and replayed in
 * onCreate.
 */
package com.caltano.activity.post;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltano.App;
import com.caltano.R;
import com.caltano.activity.BaseActivity;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.util.DialogHelper;

public abstract class PostBaseActivity extends BaseActivity implements
        PostFlowController {
    /**
     * Bundle key under which onSaveInstanceState stores mPostStep and onCreate reads it back.
     */
    protected static final String SAVE_INSTANCE_KEY_POST_STEP = "POST_STEP";
    protected ImageView mStepBackImage = null;
    protected ImageView mStepNextImage = null;
    protected RelativeLayout mStepBack = null;
    protected RelativeLayout mStepNext = null;
    protected TextView mStepTitle = null;
    protected View mStepGuide = null;

    // steps: 1 select pictures, 2 edit pictures, 3 select series,
    // 4 create series, 5 select topic, 6 create topic
    protected int mPostStep = 0;

    /**
     * Must run after onCreate has looked up mStepGuide, mStepNext and mStepBack, otherwise
     * setOnClickListener is called on a null field; each listener is handed this activity.
     */
    private void setupClickListener() {
        // click listener on post step guide
        mStepGuide.setOnClickListener(new PostBaseClickListener(this));

        mStepNext.setOnClickListener(new PostBaseNextClickListener(this));

        mStepBack.setOnClickListener(new PostBaseBackClickListener(this));

    }

    /**
     * The transition must come before postStepGuide: it hides the fragment of the still-unchanged
     * mPostStep, and postStepGuide is where the subclass overwrites mPostStep. In the other order
     * the old page would stay visible.
     */
    public void backToCreateSeries() {
        backToStep(mPostStep, 4);

        postStepGuide(4);
    }

    public void backToCreateTopic() {
        backToStep(mPostStep, 6);
        postStepGuide(6);
    }

    public void backToEditPictures() {
        backToStep(mPostStep, 2);
        postStepGuide(2);
    }

    @Override
    public void backToSelectPictures() {
        backToStep(mPostStep, 1);
        postStepGuide(1);
    }

    @Override
    public void backToSelectSeries() {
        backToStep(mPostStep, 3);
        postStepGuide(3);
    }

    @Override
    public void backToSelectTopic() {
        backToStep(mPostStep, 5);
        postStepGuide(5);
    }

    /**
     * Hides the current fragment rather than removing it, so it stays in the FragmentManager and a
     * later show brings it back as it was. The target is shown if getFragment already holds it;
     * otherwise newFragment builds it and it is added under getFragmentTag(toStep), the tag a
     * subclass uses to find it again after recreation.
     */
    public void backToStep(int currentStep, int toStep) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // setCustomAnimations only affects operations added after it in the transaction, so it
        // must precede hide, show and add.
        transaction.setCustomAnimations(R.anim.fade_in_center,
                R.anim.fade_out_outside);

        // back to previous step.
        Fragment fromFragment = getFragment(currentStep);
        if (fromFragment != null) {
            transaction.hide(fromFragment);
        }

        Fragment backToFragment = getFragment(toStep);
        if (backToFragment == null) {

            backToFragment = newFragment(toStep);
            transaction.add(R.id.post_fragment_container, backToFragment,
                    getFragmentTag(toStep));
        } else {
            transaction.show(backToFragment);
        }

        transaction.commit();
    }

    /**
     * With asking true, the post-saving dialog is shown and its two listeners decide what happens;
     * with false the activity finishes at once.
     */
    @Override
    public void byebye(boolean asking) {

        if (asking) {
            DialogHelper.showDialog(this, R.string.post_saving_title,
                    R.string.post_saving_hint, DialogHelper.getCancelText(),
                    DialogHelper.getConfirmText(),
                    new PostBaseFinishListener(this),
                    new PostBaseCancelListener(this));
        } else {
            finish();
        }
    }

    /**
     * This getter and the following ones return null (or -1 for the cover type), and the setters
     * further down do nothing; a subclass overrides only what its flow keeps, as
     * PostNewSeriesActivity does for the new series name and description.
     */
    @Override
    public String getNewSeriesDesc() {

        return null;
    }

    @Override
    public String getNewSeriesSub() {

        return null;
    }

    @Override
    public String getNewTopicCover() {

        return null;
    }

    @Override
    public int getNewTopicCoverType() {
        return -1;
    }

    @Override
    public Uri getNewTopicCoverUri() {
        return null;
    }

    @Override
    public String getNewTopicDesc() {
        return null;
    }

    public RouteRecord getSelectedSeries() {
        return null;
    }

    @Override
    public String getSelectedSeriesId() {

        return null;
    }

    public RouteRecordCopy getSelectedTopic() {

        return null;
    }

    @Override
    public String getSelectedTopicId() {
        return null;
    }

    @Override
    public String getNewTopicSub() {
        return null;
    }

    /**
     * Acts only when a view has focus, because the window token comes from that view;
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED in place.
     */
    protected void hideSoftInput() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) App.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void moveToCreateSeries() {
        moveToStep(mPostStep, 4);
        postStepGuide(4);
    }

    @Override
    public void moveToCreateTopic() {

        moveToStep(mPostStep, 6);
        postStepGuide(6);

    }

    public void moveToEditPictures() {
        moveToStep(mPostStep, 2);
        postStepGuide(2);
    }

    @Override
    public void moveToSelectPictures() {
        moveToStep(mPostStep, 1);
        postStepGuide(1);
    }

    @Override
    public void moveToSelectSeries() {
        moveToStep(mPostStep, 3);
        postStepGuide(3);
    }

    @Override
    public void moveToSelectTopic() {
        moveToStep(mPostStep, 5);
        postStepGuide(5);
    }

    /**
     * Same hide-then-show-or-add transition as backToStep, differing only in the enter and exit
     * animations.
     */
    public void moveToStep(int currentStep, int toStep) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);

        // move to next step.
        Fragment fromFragment = getFragment(currentStep);
        if (fromFragment != null) {
            transaction.hide(fromFragment);
        }

        Fragment moveToFragment = getFragment(toStep);
        if (moveToFragment == null) {

            moveToFragment = newFragment(toStep);
            transaction.add(R.id.post_fragment_container, moveToFragment,
                    getFragmentTag(toStep));
        } else {
            transaction.show(moveToFragment);
        }

        transaction.commit();
    }

    /**
     * onBackPressed routes the system Back key here instead of to the default handling, so each
     * subclass decides per step whether to leave or go back a page.
     */
    public abstract void onBackClicked();

    @Override
    public void onBackPressed() {
        onBackClicked();
    }

    /**
     * Views are looked up first because setupClickListener and the subclass's first-step setup use
     * them. firstStepFragments then puts the flow on its first step, and a differing saved step is
     * replayed with moveToStep. Example: PostNewSeriesActivity recreated on step 2 starts on step
     * 4, and then moveToStep(4, 2) hides create series and shows edit pictures. After that,
     * postStepGuide(2) sets mPostStep back to 2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post);

        // init post step guide views
        mStepBack = (RelativeLayout) findViewById(R.id.step_back);
        mStepNext = (RelativeLayout) findViewById(R.id.step_next);
        mStepBackImage = (ImageView) findViewById(R.id.step_back_image);
        mStepNextImage = (ImageView) findViewById(R.id.step_next_image);
        mStepTitle = (TextView) findViewById(R.id.step_title);
        mStepGuide = findViewById(R.id.post_step_guide);

        // -1 means no step was saved, as on a fresh start.
        int preStep = -1;

        if (savedInstanceState != null) {

            preStep = savedInstanceState.getInt(SAVE_INSTANCE_KEY_POST_STEP,
                    -1);

        }

        setupClickListener();

        // create first step fragments for new post
        firstStepFragments();

        // A saved step equal to the first step needs no transition, because firstStepFragments
        // already shows that page.
        if (preStep != -1) {
            // have value in pre-step

            // set to post step
            if (preStep != mPostStep) {
                // add target fragment on top of current post step fragment
                moveToStep(mPostStep, preStep);

                postStepGuide(preStep);
            }
        }
    }

    public abstract void onNextClicked();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {

            outState.putInt(SAVE_INSTANCE_KEY_POST_STEP, mPostStep);

        }

    }

    /**
     * Implementations set mPostStep to the given step, because each later moveTo or backTo call
     * uses it as the step to hide.
     */
    public abstract void postStepGuide(int step);

    @Override
    public void setNewSeriesDesc(String desc) {

    }

    @Override
    public void setNewSeriesSub(String sub) {

    }

    @Override
    public void setNewTopicCover(String path) {

    }

    @Override
    public void setNewTopicCoverType(int type) {

    }

    @Override
    public void setNewTopicCoverUri(Uri coverUri) {

    }

    @Override
    public void setNewTopicDesc(String desc) {

    }

    @Override
    public void setNewTopicSub(String sub) {

    }

    @Override
    public void setSelectedSeries(RouteRecord newSeries) {

    }

    @Override
    public void setSelectedTopic(RouteRecordCopy newTopic) {

    }

    /**
     * Acts only with a focused view; SHOW_IMPLICIT makes this an implicit request, which the
     * system may decline.
     */
    protected void showSoftInput() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) App.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
