/*
 * Scrolls the gallery list to the last adapter item. Adding the header count turns the adapter
 * index into a list position: 1 header and 5 items gives position 5.
 */
package com.caltano.fragment.explore;

final class DelayedScrollRunnable implements Runnable
{
	DelayedScrollRunnable(BookmarkUploadCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		callback.gallery.hListView.smoothScrollToPosition(callback.gallery.hListView.getHeaderViewsCount() + callback.gallery.mBookmarkAdapter.getCount() - 1);
    }

	final BookmarkUploadCallback callback;
}
