package com.caltano.view.widget.text;

import android.widget.TextView;

/**
 * Builds a TextHighlight: target picks the view and the characters that jump (the whole text when
 * no range is given), emphasize makes them jump one after another in a wave instead of all
 * together, loop repeats the jump until TextHighlight.cancel. start applies it to the view's
 * current text.
 */
public class TextHighlightBuilder {

	private TextView textView = null;
	private int start = -1;
	private int end = -1;
	private boolean wave = false;
	private boolean loop = false;

	public TextHighlightBuilder target(TextView textView) {
		return target(textView, -1, -1);
	}

	/**
	 * Characters start (inclusive) to end (exclusive) jump; a range outside the text is clamped
	 * to it.
	 */
	public TextHighlightBuilder target(TextView textView, int start, int end) {
		this.textView = textView;
		this.start = start;
		this.end = end;
		return this;
	}

	public TextHighlightBuilder emphasize() {
		wave = true;
		return this;
	}

	public TextHighlightBuilder loop() {
		loop = true;
		return this;
	}

	public TextHighlight start() {
		int length = textView.getText().length();
		int from = (start < 0) ? 0 : Math.min(start, length);
		int to = (end < 0) ? length : Math.max(from, Math.min(end, length));
		TextHighlight highlight = new TextHighlight(textView, from, to, wave, loop);
		highlight.start();
		return highlight;
	}
}
