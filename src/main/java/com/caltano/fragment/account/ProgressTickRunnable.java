/*
 * One step of the simulated progress, which reposts itself on the same Handler. Starting from 0,
 * ten runs are needed (10, 20 … 100), each after a delay of 0 to 999 ms; the run that reaches 100
 * stops reposting and calls onProgressFinished.
 */
package com.caltano.fragment.account;

import android.os.Handler;

import com.dd.processbutton.ProcessButton;

final class ProgressTickRunnable implements Runnable {
    final ProgressSimulator simulator;
    private final ProcessButton button;
    private final Handler handler;

    ProgressTickRunnable(ProgressSimulator simulator, ProcessButton button, 
                         Handler handler) {
        this.simulator = simulator;
        this.button = button;
        this.handler = handler;
    }

    public final void run() {
        simulator.progress = simulator.progress + 10;
        button.setProgress(simulator.progress);
        if (simulator.progress < 100) {
            handler.postDelayed(this, simulator.randomDelay());
        } else {
            simulator.listener.onProgressFinished();
        }
    }
}
