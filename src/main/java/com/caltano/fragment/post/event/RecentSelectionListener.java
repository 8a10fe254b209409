/*
 * Ties a SelectionListener to the RecentFragment that created it.
 */
package com.caltano.fragment.post.event;

final class RecentSelectionListener implements SelectionListener {
	final RecentFragment fragment;

	RecentSelectionListener(final RecentFragment fragment) {
		this.fragment = fragment;
	}
}
