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
		// Runs for every touch event, not only taps. Returning false lets normal touch handling
		// continue.
		view.performClick();
		return false;
	}

	final BookmarkItemView item;
}
