/*
 * Forwards a click to the gallery's mMyLocationListener, read at click time, and ignores the click
 * while that listener is null.
 */
package com.caltano.fragment.explore;

import android.view.View;

final class MyLocationClickListener implements android.view.View.OnClickListener
{
	MyLocationClickListener(BookmarkGallery gallery)
	{
		this.gallery = gallery;
	}

	@Override
	public final void onClick(View view)
	{
		if (gallery.mMyLocationListener != null)
		{
			gallery.mMyLocationListener.onClick(view);
		}
	}

	final BookmarkGallery gallery;
}
