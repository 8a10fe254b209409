/*
 * Pager page that shows one picture, named by a file name under the camera directory and passed in
 * its arguments. If the file exists locally, the page hides the cloud download icon and loads the
 * image with PictureLoader, and PictureLoadCallback drives the progress bar. Otherwise the page
 * only shows the download icon. An optional click listener is attached to the image view.
 */
package com.caltano.activity.picture;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.view.widget.byaku.PictureLoader;
import com.caltano.view.widget.byaku.TouchImageView;

import java.io.File;

/**
 * 图片管理，图片浏览Fragment
 */
public final class PictureFragment extends Fragment {

	/**
	 * The file name travels in the arguments Bundle, so a fragment that the system recreates still
	 * knows which picture to show.
	 */
	public static PictureFragment newInstance(String file) {
		PictureFragment f = new PictureFragment();
		Bundle args = new Bundle();
		args.putString("file", file);
		f.setArguments(args);
		return f;
	}

	private View.OnClickListener clickListener;

	public void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so a host activity that implements
		// View.OnClickListener replaces any listener given earlier through setClickListener.
		if (activity instanceof View.OnClickListener) {
			clickListener = (View.OnClickListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_picture, null);
		TouchImageView imageView = (TouchImageView) view.findViewById(R.id.iv_picture);
		String file = getArguments().getString("file");
		if (clickListener != null) {
			imageView.setOnClickListener(clickListener);
		}
		ImageView cloudDownload = (ImageView) view.findViewById(R.id.picture_cloud_download);
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.picture_progress_bar);

		String path = AppResources.getCameraDir() + file;
		File pathFile = new File(path);
		if (!pathFile.exists()) {
			cloudDownload.setVisibility(View.VISIBLE);
		} else {
			cloudDownload.setVisibility(View.GONE);
			PictureLoadCallback callback = new PictureLoadCallback(this, progressBar, cloudDownload);
			PictureLoader.load(imageView, path, callback);
		}
		return view;
	}
}
