/*
 * Ties a SelectionListener to the FavoritedFragment that created it.
 */
package com.caltano.fragment.post.event;

final class FavoritedSelectionListener implements SelectionListener {
	final FavoritedFragment fragment;

	FavoritedSelectionListener(final FavoritedFragment fragment) {
		this.fragment = fragment;
	}
}
