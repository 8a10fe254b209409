/*
 * Handles the series bottom-bar tap, reading postType at click time. For type 3 it moves on to
 * picture selection only when the host holds a non-blank series subject, and shows an error toast
 * otherwise. Any other type returns to series selection.
 */
package com.caltano.fragment.post;

import android.view.View;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

import org.apache.commons.lang.StringUtils;

final class SeriesNextClickListener implements View.OnClickListener {
	
	final SeriesPostFragment fragment;

	SeriesNextClickListener(SeriesPostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		if (fragment.postType == 3) {
			if (!StringUtils.isBlank(fragment.postHost.getNewSeriesSub()))
				fragment.postHost.moveToSelectPictures();
			else
				Toast.makeText(App.getContext(), R.string.error_category, Toast.LENGTH_SHORT).show();
		} else
			fragment.postHost.backToSelectSeries();
	}

}
