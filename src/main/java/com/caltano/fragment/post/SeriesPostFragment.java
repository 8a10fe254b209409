/*
 * Screen for entering a series subject and description, with the text stored on the
 * PostFlowController host as it is typed. onCreateView binds the views. onActivityCreated then
 * reads POST_TYPE from the arguments, applies length limits from AppSettings, attaches the
 * watchers and refills both fields from the host. Post type 3 gets fixed full padding, a different
 * title and no bottom bar; other types get the next button and padding that follows the keyboard.
 */
package com.caltano.fragment.post;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caltano.AppSettings;
import com.caltano.R;

public final class SeriesPostFragment extends KeyboardAwareFragment {
	
	private View container;
	private EditText descEdit;
	private TextView titleView;
	EditText subEdit;
	TextView counterView;
	
	/**
	 * Negative until read from resources once, so a later onActivityCreated on the same instance
	 * reuses the value.
	 */
	private int padding = -1;
	private int maxSubLength = 64;
	int maxDescLength = 512;
	int postType = 0;
	
	@Override
	public void onKeyboardShown() {
		if (postType != 3)
			container.setPadding(padding, padding, padding, padding);
	}
	
	@Override
	public void onKeyboardHidden() {
		// The bottom padding is dropped while the keyboard is hidden and the bottom bar is back on
		// screen.
		if (postType != 3)
			container.setPadding(padding, padding, padding, 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (padding < 0)
			padding = getResources().getDimensionPixelSize(R.dimen.PicturePostPadding);
		
		Bundle args = getArguments();
		postType = args == null ? 0 : args.getInt("POST_TYPE", 0);
		if (postType == 3) {
			container.setPadding(padding, padding, padding, padding);
			titleView.setText(R.string.create_category);
			bottomBar.setVisibility(View.GONE);
			// With bottomBar null, the keyboard listener no longer toggles it, and no next-button
			// listener is attached.
			bottomBar = null;
		} else
			bottomBar.setOnClickListener(new SeriesNextClickListener(this));
		
		AppSettings settings = AppSettings.getInstance();
		maxSubLength = settings.getMaxSubDescLength();
		maxDescLength = settings.getMaxDescLength();
		
		subEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxSubLength) });
		descEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxDescLength) });
		// The watchers are added before the fields are refilled, so setText on each field runs
		// them and the counter and host values are recomputed from the restored text.
		subEdit.addTextChangedListener(new SeriesSubWatcher(this));
		descEdit.addTextChangedListener(new SeriesDescWatcher(this));
		counterView.setText(String.valueOf(maxDescLength));
		
		subEdit.setText(postHost.getNewSeriesSub());
		descEdit.setText(postHost.getNewSeriesDesc());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_series_post, container, false);
		this.container = root.findViewById(R.id.seriesContainer);
		this.subEdit = (EditText) root.findViewById(R.id.seriesSubEdit);
		this.descEdit = (EditText) root.findViewById(R.id.seriesDescEdit);
		this.counterView = (TextView) root.findViewById(R.id.seriesCounterView);
		this.titleView = (TextView) root.findViewById(R.id.title);
		this.bottomBar = root.findViewById(R.id.bottomBar);
		return root;
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

}
