/*
 * Callback that ProgressSimulator invokes once its simulated progress reaches 100.
 */
package com.caltano.fragment.account;

public interface ProgressListener {
    void onProgressFinished();
}
