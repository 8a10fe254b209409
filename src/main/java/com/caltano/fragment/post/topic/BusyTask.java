/*
 * Runs on the UI thread after a failed topic request to clear the loading indicator. For page 1 it
 * ends the pull-to-refresh; for later pages it returns the footer to Idle so loading can be
 * retried.
 */
package com.caltano.fragment.post.topic;

import com.caltano.util.LogUtils;
import com.caltano.view.widget.footer.LoadState;

final class BusyTask implements Runnable {
	final BusyResponse owner;
	
	BusyTask(BusyResponse owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// Page 0 or below touches neither widget and only logs the warning.
		if (owner.page == 1) {
			owner.owner.refreshLayout.setRefreshComplete();
		} else if (owner.page > 1) {
			owner.owner.listView.setFooterState(LoadState.Idle);
		}
		LogUtils.logWarning("com.rn.fragment.post.topic.PostSelectTopicBaseFragment", "Server busy, pls pull down to refresh again.");
	}
}
