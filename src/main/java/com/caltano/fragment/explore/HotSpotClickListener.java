/*
 * On click, dismisses the new-button guide through the settings object and hides the photo of the
 * gallery's hot spots item. It then forwards the click to the gallery's mSeedPOIListener when that
 * listener is set.
 */
package com.caltano.fragment.explore;

import android.view.View;

import com.caltano.AppSettings;

final class HotSpotClickListener implements android.view.View.OnClickListener
{
	private final AppSettings bookmark;

	HotSpotClickListener(BookmarkGallery gallery, AppSettings bookmark)
	{
		this.gallery = gallery;
		this.bookmark = bookmark;
	}

	@Override
	public final void onClick(View view)
	{
		bookmark.dismissGuideNewButtonPoi();
		gallery.mHotSpotsItem.getPhoto().setVisibility(View.GONE);
		
		if (gallery.mSeedPOIListener != null)
		{
			gallery.mSeedPOIListener.onClick(view);
		}
	}

	final BookmarkGallery gallery;
}
