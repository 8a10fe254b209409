/*
 * Opens the profile activity when its sliding-menu entry is clicked. It uses an explicit intent
 * built on the application context and starts it through the fragment, doing the same as the
 * profile click listener.
 */
package com.caltano.fragment;

import android.content.Intent;
import android.view.View;

import com.caltano.App;
import com.caltano.activity.ProfileActivity;

final class SlidingMenuProfileEntryClickListener implements View.OnClickListener {
	
	final SlidingMenuFragment fragment;
	
	SlidingMenuProfileEntryClickListener(final SlidingMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View view) {
		Intent intent = new Intent(App.getContext(),
				ProfileActivity.class);
		fragment.startActivity(intent);
	}

}
