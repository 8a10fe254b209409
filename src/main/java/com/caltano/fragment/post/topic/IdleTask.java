/*
 * Sets the owner list's footer back to Idle, which lets further pages be requested. Response
 * handlers post it to the UI thread.
 */
package com.caltano.fragment.post.topic;

import com.caltano.view.widget.footer.LoadState;

final class IdleTask implements Runnable {
	final TopicBaseFragment owner;
	
	IdleTask(TopicBaseFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.listView.setFooterState(LoadState.Idle);
	}
	
}
