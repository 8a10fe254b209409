/*
 * Shows one guide page: an image and a scrollable description, both taken from resource ids. On
 * the last page of the first-run guide, it also shows the action and sign-in buttons. onCreateView
 * binds the views and onActivityCreated, which runs later, fills them in. The page values given to
 * the four-argument constructor are written to the saved-state bundle and read back, because a
 * recreated fragment goes through the no-argument constructor. actionButton and fetchTask are
 * package-visible so the listeners and runnables here can drive the button and start the request.
 */
package com.caltano.activity.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.caltano.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

public final class GuideFragment extends Fragment {
    /**
     * Both resource ids stay 0 until the constructor sets them or saved state restores them.
     */
    private int imageResId = 0;
    private int descResId = 0;
    private DynamicHeightImageView image;
    private TextView descText;
    ActionProcessButton actionButton;
    private Button signInButton;

    private boolean lastPage = false;
    private boolean firstGuide = true;

    /**
     * Used when the system recreates the fragment; the page values then come only from the saved
     * bundle read in onActivityCreated.
     */
    public GuideFragment(){
        lastPage = false;
        firstGuide = true;
    }

    public GuideFragment(int imageResId, 
                         int descResId, 
                         boolean lastPage, 
                         boolean firstGuide) {
        this.imageResId = imageResId;
        this.descResId = descResId;
        this.lastPage = lastPage;
        this.firstGuide = firstGuide;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Each current field serves as the default, so a missing key leaves that value unchanged.
        if (savedInstanceState != null){
            lastPage = savedInstanceState.getBoolean("LAST_ONE", lastPage);
            firstGuide = savedInstanceState.getBoolean("FIRST_GUIDE", firstGuide);
            descResId = savedInstanceState.getInt("DESC_RES_ID", descResId);
            imageResId = savedInstanceState.getInt("IMAGE_RES_ID", imageResId);
        }

        // The views are non-null here because onCreateView has already run.
        descText.setText(descResId);
        image.setImageResource(imageResId);
        image.setHeightRatio(1.0443864229765014);
        descText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Both flags must be true; GuidePagerAdapter sets lastPage from its page count, so a
        // non-first guide never shows these buttons.
        if (firstGuide && lastPage) {
            actionButton.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.VISIBLE);
            // Each setup starts the button idle and enabled, whatever its earlier state.
            actionButton.setProgress(0);
            actionButton.setEnabled(true);
            actionButton.setOnClickListener(new ActionClickListener(this));
            signInButton.setOnClickListener(new SignInClickListener(this));
        } else {
            actionButton.setVisibility(View.GONE);
            signInButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        image = (DynamicHeightImageView) view.findViewById(R.id.fragment_guide_image);
        descText = (TextView) view.findViewById(R.id.fragment_guide_desc_text);
        actionButton = (ActionProcessButton) view.findViewById(R.id.fragment_guide_btn_act);
        signInButton = (Button) view.findViewById(R.id.fragment_guide_btn_signin);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // These keys must match the ones read in onActivityCreated.
        if (outState != null) {
            outState.putBoolean("LAST_ONE", lastPage);
            outState.putBoolean("FIRST_GUIDE", firstGuide);
            outState.putInt("IMAGE_RES_ID", imageResId);
            outState.putInt("DESC_RES_ID", descResId);
        }
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Each fragment has one FetchRunnable, and ActionClickListener starts it on a fresh thread for
     * each tap.
     */
    Runnable fetchTask = new FetchRunnable(this);
}
