package com.caltano.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Count badge of a CategoryAdapter row. A count of zero or below hides it.
 */
public class NotificationBadgeView extends TextView {

	public NotificationBadgeView(Context context) {
		super(context);
	}

	public NotificationBadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotificationBadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCount(int count) {
		if (count <= 0) {
			setText("");
			setVisibility(View.GONE);
		} else {
			setText(String.valueOf(count));
			setVisibility(View.VISIBLE);
		}
	}
}
