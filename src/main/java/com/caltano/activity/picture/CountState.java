/*
 * Pair of counts that PictureGridAdapter posts on the EventBus when either one changes.
 */
package com.caltano.activity.picture;

public final class CountState {

	public int cursorCount;
	public int adapterCount;
}
