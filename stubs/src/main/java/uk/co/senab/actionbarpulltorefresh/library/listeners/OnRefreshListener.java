// Stand-in for ActionBar-PullToRefresh 0.9.x's OnRefreshListener
// (uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener; library not served).
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

    /** Called when the user has pulled the given pullable view down far enough to refresh. */
    void onRefreshStarted(View view);
}
