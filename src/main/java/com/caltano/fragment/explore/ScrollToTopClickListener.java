/*
 * On click, starts a smooth scroll to list position 0 and then asks the gallery to refresh its
 * bookmarks.
 */
package com.caltano.fragment.explore;

import android.view.View;

final class ScrollToTopClickListener implements android.view.View.OnClickListener
{
	ScrollToTopClickListener(BookmarkGallery gallery)
	{
		this.gallery = gallery;
	}

	@Override
	public final void onClick(View view)
	{
		gallery.hListView.smoothScrollToPosition(0);
		gallery.refreshBookmarks();
	}

	final BookmarkGallery gallery;
}
