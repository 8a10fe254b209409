/*
 * Hosts the paged guide: a ViewPager filled by GuidePagerAdapter, with a line indicator and a
 * corner button. The isShowGuide setting decides whether this is the first-run guide. That choice
 * sets the page count, whether the button skips ahead or closes, and whether the activity receives
 * GuideFinishedEvent. After a successful anonymous registration, that event dismisses the guide
 * and opens MainActivity.
 */
package com.caltano.activity.guide;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.viewpagerindicator.LinePageIndicator;
import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.BaseActivity;
import com.caltano.activity.MainActivity;
import com.caltano.util.DeviceInfoCollector;

import de.greenrobot.event.EventBus;

public class GuidePagerActivity extends BaseActivity {
    ViewPager mViewPager;
    GuidePagerAdapter mAdapter;

    private LinePageIndicator mIndicator;
    ImageView mGuideButton;

    /**
     * Holds true until onCreate reads isShowGuide; it is read once and not refreshed afterward.
     */
    private boolean mIsFirstGuide = true;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_guide);

        AppSettings appSettings = AppSettings.getInstance(App.getContext());

        mIsFirstGuide = appSettings.isShowGuide();

        // The adapter gets the same flag, so its page count and its last-page buttons agree with
        // the button setup below.
        mAdapter = new GuidePagerAdapter(getSupportFragmentManager(), mIsFirstGuide);

        mViewPager = (ViewPager) this.findViewById(R.id.activity_guide_pager);
        mViewPager.setAdapter(mAdapter);

        mIndicator = (LinePageIndicator) this.findViewById(R.id.activity_guide_indicator);
        mIndicator.setViewPager(mViewPager);

        mGuideButton = (ImageView) findViewById(R.id.activity_guide_next);

        // Only the first guide gets the skip-to-end button and the EventBus hookup; onDestroy undoes that
        // hookup under the same flag.
        if (mIsFirstGuide) {
            // Device info is collected asynchronously, and only when AppSettings reports that it
            // changed.
            if (appSettings.isAndroidInfoChanged()) {
                DeviceInfoCollector.collectAsync();
            }
            mGuideButton.setImageResource(R.drawable.ic_guide_nextbtn);
            mGuideButton.setOnClickListener(new NextClickListener(this));
            mIndicator.setOnPageChangeListener(new PageChangeListener(this));
            // Guarded by the isRegistered check so the register call is not repeated for this activity.
            if (!EventBus.getDefault().isRegistered(GuidePagerActivity.this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            mGuideButton.setImageResource(R.drawable.ic_guide_close);
            mGuideButton.setOnClickListener(new CloseClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mIsFirstGuide) {
            if (EventBus.getDefault().isRegistered(GuidePagerActivity.this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * EventBus calls this on the main thread after RegisterCallback posts the event. It clears the
     * guide setting, opens MainActivity flagged as coming from the guide, and finishes so Back
     * does not return here.
     */
    public void onEventMainThread(GuideFinishedEvent event) {
        AppSettings.getInstance(App.getContext()).dismissGuide();

        Intent intent = new Intent(App.getContext(), MainActivity.class);
        intent.putExtra(MainActivity.intentFromGuidePager, true);
        GuidePagerActivity.this.startActivity(intent);
        GuidePagerActivity.this.finish();
    }
}
