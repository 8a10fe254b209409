/*
 * Shows a swipeable full-screen gallery of pictures passed in the launching intent as JSON
 * strings. onCreate parses them into the pictures list. PictureFullScreenAdapter reads that list
 * to build one zoomable view per page, and PictureFullScreenPageListener reads it to bound-check
 * page changes. Each page change calls updateInfo to fill the description, relative date and area
 * text. Each tap on a photo reaches onViewTap, which toggles the action bar, the overlay controls
 * and the window's full-screen flags. The list must be filled before the adapter is attached,
 * because the adapter's count comes straight from it.
 */
package com.caltano.activity.picture;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.activity.BaseActivity;
import com.caltano.business.model.GeoPlace;
import com.caltano.util.RelativeDateFormatter;
import com.caltano.view.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PictureFullScreenActivity extends BaseActivity implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    private TextView descriptionView;
    private TextView dateView;
    private TextView locationView;
    private View controlsView;
    private ViewPager viewPager;
    /**
     * Filled once in onCreate and read directly by the adapter and page listener in this package;
     * it holds only entries with a non-blank id, so its indices match the pager's pages.
     */
    List<GeoPlace> pictures = new ArrayList<GeoPlace>();
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * Tracks whether the action bar and controls are showing; it starts true because the activity
     * opens with them visible, and onViewTap flips it on each tap.
     */
    private boolean barVisible = true;

    /**
     * Each of the three text views is shown only when its field has content, so a picture with a
     * description but no time shows just the description; a null entry hides all three.
     */
    final void updateInfo(int position) {
        GeoPlace geoPlace = pictures.get(position);

        if (geoPlace == null ) {
            descriptionView.setVisibility(View.GONE);
            dateView.setVisibility(View.GONE);
            locationView.setVisibility(View.GONE);
        } else {
            String description = geoPlace.getDescription();
            if (StringUtils.isNotBlank(description)) {
                descriptionView.setText(description);
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
            }
            Long capTime = geoPlace.getCreateTime();
            if (capTime != null) {
                String time = RelativeDateFormatter.formatRelativeDate(App.getContext(), capTime);
                dateView.setText(time);
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }
            String address = geoPlace.getArea2();
            if (StringUtils.isNotBlank(address)) {
                locationView.setText(address);
                locationView.setVisibility(View.VISIBLE);
            } else {
                locationView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int position = 0;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            position = extras.getInt("POSITION", 0);

            ArrayList<String> stringArrayList = extras.getStringArrayList("PICTURES");
            if (stringArrayList != null && stringArrayList.size() > 0) {
                GeoPlace geoPlace;
                for (String item : stringArrayList) {
                    geoPlace = GeoPlace.fromJson(item);
                    // Entries that fail to parse or have a blank id are dropped, so three strings
                    // with one bad item yield two pages.
                    if (geoPlace != null && StringUtils.isNotBlank(geoPlace.getId())) {
                        pictures.add(geoPlace);
                    }
                }
            }
        }

        // With nothing to show, the activity closes before any layout is set, so the code below
        // can assume at least one picture.
        if (pictures.size() == 0) {
            finish();
            return;
        }

        // setup action bar
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        Resources resources = getResources();
        Drawable drawable = resources.getDrawable(R.drawable.bg_transparent_top);
        actionBar.setBackgroundDrawable(drawable);

        CharSequence title = TextFormatter.format(R.string.title_activity_picture_view,
                com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount));
        setTitle(title);

        setContentView(R.layout.activity_picture_view);

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        // Keeping the end state of each fade means the controls stay transparent after fading out
        // instead of snapping back.
        fadeInAnimation.setFillAfter(true);
        fadeOutAnimation.setFillAfter(true);

        controlsView = findViewById(R.id.fullscreen_content_controls);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new PictureFullScreenAdapter(this));

        descriptionView = (TextView) findViewById(R.id.description);
        dateView = (TextView) findViewById(R.id.cap_date);
        locationView = (TextView) findViewById(R.id.cap_location);

        viewPager.setOnPageChangeListener(new PictureFullScreenPageListener(this));

        // An out-of-range POSITION leaves the pager on its first page and skips updateInfo, so the
        // text views keep their layout defaults until the first page change.
        if (position >= 0 && position < pictures.size()) {
            viewPager.setCurrentItem(position);
            updateInfo(position);
        }
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        if (barVisible) {
            barVisible = false;

            getActionBar().hide();
            controlsView.startAnimation(fadeOutAnimation);
            // Adding FLAG_FULLSCREEN while clearing FLAG_FORCE_NOT_FULLSCREEN hides the status
            // bar; the else branch reverses both flags.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            barVisible = true;

            getActionBar().show();
            controlsView.startAnimation(fadeInAnimation);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
        // The up button simply closes this screen and reports the item as handled.
        case android.R.id.home:
            finish();
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }

        return result;
    }
}
