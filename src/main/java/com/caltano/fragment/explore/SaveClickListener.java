/*
 * On Save, writes the popup's snapshot to disk. Only if that works does it post a SAVE_EVENT with
 * a new bookmark holding the typed name, saved path, random location name, zoom and bounds, and
 * then dismiss the popup; on failure the popup stays open.
 */
package com.caltano.fragment.explore;

import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.UUID;

final class SaveClickListener implements android.view.View.OnClickListener
{	
	SaveClickListener(BookmarkPopup popup)
	{
		this.popup = popup;
	}
	
	@Override
	public final void onClick(View view)
	{
		if (popup.saveThumbnail(popup.snapshot))
		{
			MapPlaceInfo newBookmark = new MapPlaceInfo(popup.nameInput.getText().toString(), popup.savedPath);
			// A random UUID with its dashes removed, which leaves 32 hex characters.
			String locationName = UUID.randomUUID().toString().replace("-", "");
			newBookmark.setLocationName(locationName);
			newBookmark.setZoomLevel(popup.zoom);
			newBookmark.setBounds(popup.bounds);
			BookmarkEvent event = new BookmarkEvent(BookmarkEvent.SAVE_EVENT);
			event.addBookmark(newBookmark);
			EventBus.getDefault().post(event);
			popup.dismiss();
		}
	}

	final BookmarkPopup popup;
}
