package com.caltano.view.widget;

/**
 * Progress changes of a SeekArc, set with setOnSeekArcChangeListener.
 */
public interface ProgressChangeListener {

	/**
	 * progress is the new value in 0..max. fromUser is true when a touch moved the thumb and false
	 * when setProgress was called.
	 */
	public void onSeekChanged(int progress, boolean fromUser);
}
