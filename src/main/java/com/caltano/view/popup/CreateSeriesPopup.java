/*
 * Builds the dialog's panel in code: a centred heading, a single-line title field, a description
 * field, then OK and cancel buttons, wrapped by PopupPanels into the mask layout and animated in
 * from the constructor. Every button reports to onClick, which tells OK apart by reference and
 * closes the popup on any click. The listener is optional and may be set after the popup is built.
 */
package com.caltano.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltano.R;

/**
 * Asks for the title and description of a new series. Confirm hands both to the listener and
 * closes; cancel or a tap on the mask only closes.
 */
public final class CreateSeriesPopup extends BasePopupWindow implements View.OnClickListener {

	private final EditText titleEdit;
	private final EditText descEdit;
	private final Button confirmButton;

	private CreateSeriesListener listener = null;

	public CreateSeriesPopup(Context context) {
		super(context);

		LinearLayout panel = PopupPanels.newPanel(context);
		TextView heading = new TextView(context);
		heading.setText(R.string.create_series);
		heading.setGravity(Gravity.CENTER);
		panel.addView(heading, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		titleEdit = new EditText(context);
		titleEdit.setSingleLine(true);
		titleEdit.setHint(R.string.post_series_name_editor_hint);
		panel.addView(titleEdit, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		descEdit = new EditText(context);
		descEdit.setHint(R.string.post_series_desc_editor_hint);
		panel.addView(descEdit, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Kept so onClick can compare by reference; the cancel button is not kept, so its click
		// falls through to the plain dismiss.
		confirmButton = PopupPanels.addButton(panel, context.getString(R.string.ok), this);
		PopupPanels.addButton(panel, context.getString(R.string.cancel), this);

		contentView = PopupPanels.wrap(context, panel);
		setContentView(contentView);

		// Runs after setContentView, since animateIn looks up the mask and panel views by id.
		animateIn();
	}

	public final void setListener(CreateSeriesListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (view == confirmButton && listener != null) {
			listener.onCreateSeries(titleEdit.getText().toString(),
					descEdit.getText().toString());
		}
		dismiss();
	}
}
