/*
 * Opens the profile activity from the sliding menu on a click. It starts the activity through the
 * fragment, with an explicit intent built on the application context, and ignores the clicked
 * view.
 */
package com.caltano.fragment;

import android.content.Intent;
import android.view.View;

import com.caltano.App;
import com.caltano.activity.ProfileActivity;

final class SlidingMenuProfileClickListener implements View.OnClickListener {
	
	final SlidingMenuFragment fragment;
	
	SlidingMenuProfileClickListener(final SlidingMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View view) {
		Intent intent = new Intent(App.getContext(),
				ProfileActivity.class);
		fragment.startActivity(intent);
	}

}
