/*
 * Puts the list footer into the TheEnd state, marking that no further pages exist. It is posted
 * when a later page returns no topics.
 */
package com.caltano.fragment.post.topic;

import com.caltano.view.widget.footer.LoadState;

final class TheEndTask implements Runnable {
	final TopicBaseFragment owner;
	
	TheEndTask(TopicBaseFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.listView.setFooterState(LoadState.TheEnd);
	}
	
}
