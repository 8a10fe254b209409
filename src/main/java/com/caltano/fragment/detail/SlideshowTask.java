package com.caltano.fragment.detail;

import android.app.Activity;

import java.util.TimerTask;

/**
 * One slideshow step, run by the fragment's Timer: shows the next strip position. After the last
 * loaded picture it goes on from the first one, or back to the series when the slideshow started
 * there, and it stops once it is back at the position where it started (savedPosition).
 */
final class SlideshowTask extends TimerTask
{
    final SeriesFragment fragment;

    SlideshowTask(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void run()
    {
        // The Timer runs this on its own thread; views change only on the UI thread. A detached
        // fragment has no activity and gets no step.
        Activity activity = fragment.getActivity();
        if(activity != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    step();
                }
            });
    }

    final void step()
    {
        // A step posted just before pauseSlideshow is dropped.
        if(!fragment.slideshowRunning)
            return;
        int next = fragment.currentPosition + 1;
        // Positions 1..count are the loaded pictures, 0 is the series.
        if(next > fragment.pictureAdapter.getCount())
            next = fragment.savedPosition == 0 ? 0 : 1;
        fragment.showPosition(next, true);
        if(next == fragment.savedPosition)
            fragment.pauseSlideshow();
    }
}
