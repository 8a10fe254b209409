/*
 * Smooth-scrolls the gallery list to the last adapter item, adding the header count to get a list
 * position.
 */
package com.caltano.fragment.explore;

final class ScrollToEndRunnable implements Runnable
{
	ScrollToEndRunnable(BookmarkGallery gallery)
	{
		this.gallery = gallery;
	}

	@Override
	public final void run()
	{
		gallery.hListView.smoothScrollToPosition(gallery.hListView.getHeaderViewsCount() + gallery.mBookmarkAdapter.getCount() - 1);
	}

	final BookmarkGallery gallery;
}
