/*
 * Mutable event object that carries the recent-photo row count posted on EventBus.
 */
package com.caltano.fragment.post.event;

public final class RecentCountHolder {
	public int count;
}
