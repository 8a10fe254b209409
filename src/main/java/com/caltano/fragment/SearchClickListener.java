/*
 * On click, flips the fragment's explore switch and opens SearchActivity for a result, which
 * reaches the fragment's onActivityResult under request code 2.
 */
package com.caltano.fragment;

import android.content.Intent;
import android.view.View;

import com.caltano.App;
import com.caltano.activity.search.SearchActivity;

final class SearchClickListener implements View.OnClickListener {

	final ExploreFragment fragment;

	SearchClickListener(ExploreFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		fragment.mExploreSwitch.toggle();

		Intent intent = new Intent(App.getContext(), SearchActivity.class);
		fragment.startActivityForResult(intent, 2);

	}
}
