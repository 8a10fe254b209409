package com.caltano.fragment.post;

import android.view.View;

final class IndicatorClickListener implements View.OnClickListener {

    final CameraFragment fragment;
    private final int limit;

    IndicatorClickListener(CameraFragment fragment, int limit) {
        this.fragment = fragment;
        this.limit = limit;
    }

    @Override
    public void onClick(View v) {
        // Each tap shows the icon for timerMode and then advances it. Example: with limit 3 and
        // showTimer having shown icon 0, taps show icons 1 and 2, and the third tap hides the timer.
        if(fragment.timerMode >= limit) {
            fragment.showTimer(false);
        } else {
            fragment.timerIcon.setImageResource(fragment.timerIcons[fragment.timerMode]);
            fragment.timerMode++;
        }
    }
}
