/*
 * A ViewPager that only adds the two standard constructors; its paging and touch handling are
 * inherited unchanged.
 */
package com.caltano.view.widget.byaku;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** Pager for zoomable pictures (TouchImageView). */
public class GalleryViewPager extends ViewPager {

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
