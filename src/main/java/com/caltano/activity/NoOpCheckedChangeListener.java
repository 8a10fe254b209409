/*
 * Checked-change listener whose callback ignores the new state, so toggling the box triggers no
 * action here.
 */
package com.caltano.activity;

import android.widget.CompoundButton;

final class NoOpCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;
	
	NoOpCheckedChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(
			CompoundButton checkbox, boolean isChecked) {
	}
}
