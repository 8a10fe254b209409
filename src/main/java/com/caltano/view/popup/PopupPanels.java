package com.caltano.view.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.caltano.R;

/**
 * Builds in code the content of the popups that have no layout of their own: a dimming mask over
 * the window with a panel at the bottom, given the ids mask and panel that
 * BasePopupWindow.animateIn() looks up.
 */
final class PopupPanels {

	private PopupPanels() {
	}

	/**
	 * An empty vertical panel with padding, for the popup's views.
	 */
	static LinearLayout newPanel(Context context) {
		int padding = dp(context, 12);
		LinearLayout panel = new LinearLayout(context);
		panel.setId(R.id.panel);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(0xFFF2F2F2);
		panel.setPadding(padding, padding, padding, padding);
		return panel;
	}

	/**
	 * The mask filling the window with panel at its bottom.
	 */
	static View wrap(Context context, LinearLayout panel) {
		FrameLayout root = new FrameLayout(context);
		View mask = new View(context);
		mask.setId(R.id.mask);
		mask.setBackgroundColor(0x88000000);
		root.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return root;
	}

	/**
	 * Adds a full width button to panel.
	 */
	static Button addButton(LinearLayout panel, CharSequence text,
			View.OnClickListener listener) {
		Button button = new Button(panel.getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		panel.addView(button, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}

	static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
