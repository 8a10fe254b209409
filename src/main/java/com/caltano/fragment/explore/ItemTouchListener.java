package com.caltano.fragment.explore;

import android.view.MotionEvent;
import android.view.View;

final class ItemTouchListener implements android.view.View.OnTouchListener
{
	ItemTouchListener(BookmarkItemView itemView)
	{
		item = itemView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) 
	{
		// Runs for every touch event; the click fires only on release. Returning false lets normal touch handling
		// continue.
		if (event.getActionMasked() == MotionEvent.ACTION_UP)
			view.performClick();
		return false;
	}

	final BookmarkItemView item;
}
