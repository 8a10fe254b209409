/*
 * A popup with a title field and a description field whose length limits come from AppSettings.
 * The confirm button stays disabled until the title holds non-blank text. The listener and watcher
 * classes in this package read its package-visible fields.
 */
package com.caltano.view.popup;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caltano.AppSettings;
import com.caltano.R;

/**
 * Input popup window implementation.
 */
public final class InputPopupWindow extends BasePopupWindow {
	
	/**
	 * These defaults are overwritten in the constructor from AppSettings before the filters are
	 * built.
	 */
	private int maxTitleLength = 64;
	int maxDescLength = 512;
	
	private Button cancelButton;
	Button confirmButton;
	EditText titleEdit;
	EditText descEdit;
	TextView descCounter;

	InputListener listener = null;
	
	public InputPopupWindow(Context context) {
		super(context);
		
		AppSettings settings = AppSettings.getInstance();
		maxTitleLength = settings.getMaxSubDescLength();
		maxDescLength = settings.getMaxDescLength();
		
		contentView = View.inflate(getContext(),
				R.layout.popup_new_tags, null);
		setContentView(contentView);

		titleEdit = (EditText) contentView.findViewById(R.id.et_title);
		descEdit = (EditText) contentView.findViewById(R.id.et_desc);
		descCounter = (TextView) contentView.findViewById(R.id.tv_desc_counter);
		// Starts at the full limit because the field is empty; DescWatcher updates it as the text
		// changes.
		descCounter.setText(String.valueOf(maxDescLength));
		
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
		
		cancelButton.setOnClickListener(new CancelClickListener(this));
		// TitleWatcher enables it once the title holds non-whitespace text.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		
		// Length filters cap typed or pasted text at the configured limits.
		titleEdit.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(maxTitleLength) });
		titleEdit.addTextChangedListener(new TitleWatcher(this));
		
		descEdit.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(maxDescLength) });
		descEdit.addTextChangedListener(new DescWatcher(this));
		
		// Runs last because it looks up the mask and panel inside contentView.
		animateIn();
	}

	public final void setListener(InputListener listener) {
		this.listener = listener;
	}

}
