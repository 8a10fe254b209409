package com.caltano.view.widget;

/**
 * Told by an ElasticProgressView, set with setOnElasticChangeListener, when a finished run may
 * fade out: shortly after a success, and after a longer pause for a failure, so its message can
 * be read.
 */
public interface FadeListener {

	/** The run succeeded. */
	public void fadeShort();

	/** The run failed or was cancelled. */
	public void fadeLong();
}
