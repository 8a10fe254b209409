/*
 * Load listener for a picture page. It shows the progress bar when loading starts and hides it on
 * completion. When completion reports a null loader, it also reveals the given image view, which
 * PictureFragment supplies as its cloud download icon.
 */
package com.caltano.activity.picture;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.caltano.view.widget.byaku.ImageLoadListener;
import com.caltano.view.widget.byaku.PictureLoader;

final class PictureLoadCallback implements ImageLoadListener {

	final PictureFragment fragment;
	private final ProgressBar progressBar;
	private final ImageView imageView;

	PictureLoadCallback(PictureFragment fragment, ProgressBar progressBar, ImageView imageView) {
		this.fragment = fragment;
		this.progressBar = progressBar;
		this.imageView = imageView;
	}

	@Override
	public void onLoadStart() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadComplete(PictureLoader obj) {
		if (obj == null) {
			imageView.setVisibility(View.VISIBLE);
		}
		progressBar.setVisibility(View.GONE);
	}
}
