/*
 * Dismisses the given popup on click; BookmarkPopup attaches it to its Cancel button.
 */
package com.caltano.fragment.explore;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener
{
	DismissClickListener(BookmarkPopup popup)
	{
		this.popup = popup;
	}

	@Override
	public final void onClick(View view)
	{
		popup.dismiss();
	}

	final BookmarkPopup popup;
}
