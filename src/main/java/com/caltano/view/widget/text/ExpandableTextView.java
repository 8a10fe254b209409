package com.caltano.view.widget.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

/**
 * Description text that shows at most MAX_COLLAPSED_LINES lines, ending in an ellipsis, until it
 * is clicked; each click toggles between collapsed and full text. The detail headers also forward
 * clicks on their other parts to onClick. Given a SparseBooleanArray and a position,
 * setText(String, SparseBooleanArray, int) restores the expanded flag kept for that position and
 * the clicks record it there, so a list of descriptions keeps each one's state.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

	private static final int MAX_COLLAPSED_LINES = 3;

	private boolean expanded = false;

	private SparseBooleanArray expandedStates;
	private int position;

	public ExpandableTextView(Context context) {
		super(context);
		setOnClickListener(this);
		applyState();
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		applyState();
	}

	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(this);
		applyState();
	}

	/**
	 * Shows the text collapsed. No state is recorded for the clicks that follow.
	 */
	public void setText(String text) {
		expandedStates = null;
		expanded = false;
		applyState();
		super.setText(text);
	}

	/**
	 * Shows the text in the state kept for position in states (true: expanded), collapsed when
	 * none is kept.
	 */
	public void setText(String text, SparseBooleanArray states, int position) {
		expandedStates = states;
		this.position = position;
		expanded = states.get(position, false);
		applyState();
		super.setText(text);
	}

	@Override
	public void onClick(View view) {
		expanded = !expanded;
		if (expandedStates != null) {
			expandedStates.put(position, expanded);
		}
		applyState();
	}

	private void applyState() {
		if (expanded) {
			setMaxLines(Integer.MAX_VALUE);
			setEllipsize(null);
		} else {
			setMaxLines(MAX_COLLAPSED_LINES);
			setEllipsize(TextUtils.TruncateAt.END);
		}
	}
}
