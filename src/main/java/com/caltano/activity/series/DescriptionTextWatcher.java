/*
 * Keeps the description's remaining-character counter in step with the text and passes every edit
 * to the fragment's listener; only afterTextChanged does any work.
 */
package com.caltano.activity.series;

import android.text.Editable;
import android.text.TextWatcher;

final class DescriptionTextWatcher implements TextWatcher {
	final SeriesEditFragment fragment;
	public DescriptionTextWatcher(final SeriesEditFragment f) {
		super();
		this.fragment = f;
	}
	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
	        final int after) {
		// do nothing.
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before,
	        final int count) {
		// do nothing.
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		// Remaining is the limit minus the length, shown as zero when negative; e.g. a limit of
		// 512 and 520 characters gives -8, displayed as 0.
		final int len = fragment.maxDescriptionLength - s.length();
		fragment.descriptionCounter.setText(String.valueOf((len < 0) ? 0 : len));
		final String text = s.toString();
		fragment.listener.setEditedDescription(text);
	}
}
