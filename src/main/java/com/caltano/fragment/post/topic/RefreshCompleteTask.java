/*
 * Ends the owner's pull-to-refresh animation. TopicBaseFragment keeps one instance as a field, and
 * response handlers post it to the UI thread.
 */
package com.caltano.fragment.post.topic;

final class RefreshCompleteTask implements Runnable {
	final TopicBaseFragment owner;
	
	RefreshCompleteTask(TopicBaseFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.refreshLayout.setRefreshComplete();
	}
}
