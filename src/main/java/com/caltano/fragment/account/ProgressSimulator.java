/*
 * Fakes progress on a ProcessButton: animateProgress posts the first ProgressTickRunnable after a
 * random delay, and each tick adds 10 to the shared progress field until it reaches 100 and
 * notifies the listener.
 */
package com.caltano.fragment.account;

import android.os.Handler;

import com.dd.processbutton.ProcessButton;

import java.util.Random;

public final class ProgressSimulator {
    private Random random = new Random();

    ProgressListener listener;
    int progress;

    public ProgressSimulator(ProgressListener onCompleteListener) {
        listener = onCompleteListener;
    }

    /**
     * Delay in milliseconds, from 0 to 999 inclusive.
     */
    final int randomDelay() {
        return random.nextInt(1000);
    }

    public final void animateProgress(ProcessButton processButton) {
        Handler handler = new Handler();
        handler.postDelayed(new ProgressTickRunnable(this, processButton, handler), randomDelay());
    }
}
