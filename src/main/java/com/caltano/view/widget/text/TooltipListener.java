package com.caltano.view.widget.text;

/**
 * Told by a Tooltip, set with setListener, when its countdown has run to the end. Not called when
 * the countdown is stopped.
 */
public interface TooltipListener {

	public void showTooltipAndFocus();
}
