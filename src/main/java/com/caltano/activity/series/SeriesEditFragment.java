/*
 * Shows the title and description editors for a series, reading initial values from the host
 * activity and writing edits back to it through SeriesEditListener. Length limits come from
 * AppSettings in onActivityCreated, after the views exist. Text watchers forward every change, and
 * a layout listener on the activity root hides the manage-pictures button while the keyboard is
 * up.
 */
package com.caltano.activity.series;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.view.TextFormatter;

/**
 * 编辑路书的标题和描述
 * 
 *
 */
public final class SeriesEditFragment extends Fragment {
    /**
     * Set in onAttach; every watcher and click handler reaches the activity through it.
     */
    SeriesEditListener listener;
    private int maxTitleLength = 64;
    int maxDescriptionLength = 512;
    /**
     * -1 means not read yet; KeyboardLayoutListener shares this cache and refills it while it is
     * not positive.
     */
    int actionBarHeight = -1;
    
    EditText titleEdit;
    private EditText descriptionEdit;
    TextView descriptionCounter;
    TextView manageButton;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast with IllegalArgumentException, because the watchers and click handler need
        // the host to implement the interface.
        if (!(activity instanceof SeriesEditListener)) {
            throw new IllegalArgumentException(activity.toString() + " must implement " + SeriesEditListener.class.getSimpleName());
        }
        this.listener = (SeriesEditListener) activity;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_series_edit, container, false);
        this.titleEdit = (EditText) view.findViewById(R.id.Activity_Series_Edit_TitleTextBox);
        this.descriptionEdit = (EditText) view.findViewById(R.id.Activity_Series_Edit_DescriptionTextBox);
        this.descriptionCounter = (TextView) view.findViewById(R.id.Activity_Series_Edit_TitleCounter);
        this.manageButton = (TextView) view.findViewById(R.id.Activity_Series_Edit_Pictures_Button);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final AppSettings appSettings = AppSettings.getInstance(); 
        this.maxTitleLength = appSettings.getMaxSubDescLength();
        this.maxDescriptionLength = appSettings.getMaxDescLength();
        
    	// Read only while the value is not positive; a zero read leaves it for
    	// KeyboardLayoutListener to fill later.
    	if (this.actionBarHeight <= 0) {
    		this.actionBarHeight = getActivity().getActionBar().getHeight();
    	}
        final View activityRootView = getActivity().findViewById(R.id.Activity_Series_Manager_Root);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
        		new KeyboardLayoutListener(this, activityRootView));
        
        // The filters go on before the initial setText, so loaded text longer than a limit is cut
        // as well.
        this.titleEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxTitleLength) });
        this.descriptionEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxDescriptionLength) });
        
        // The watchers are added before the text is set, so setText already runs them. The counter
        // then shows the real remaining count, and the listener is handed back the values it
        // supplied.
        this.titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        this.descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));
        
        this.descriptionCounter.setText(String.valueOf(maxDescriptionLength));
        this.titleEdit.setText(this.listener.getEditedTitle());
        this.descriptionEdit.setText(this.listener.getEditedDescription());

        this.manageButton.setOnClickListener(new ManagePicturesClickListener(this));
        
    }

	@Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs when the view is created or restored, not when a hidden fragment is shown again;
        // that is why showInfo sets the same title itself in that case.
        this.getActivity().setTitle(TextFormatter.format(R.string.Series_Info_Title_Fmt,
                com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this.getActivity(), AppResources.maxCount)));
    }
	
}
