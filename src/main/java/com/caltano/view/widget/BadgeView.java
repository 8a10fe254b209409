package com.caltano.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * The unread count badge on the notification action view. MainActivity sets the count text and
 * shows or hides the badge: show() and hide() switch at once (menu preparation), a() and c() fade
 * in and out (a new count from CountdownHandler), reset() and b() clear it when the
 * notifications are opened.
 */
public class BadgeView extends TextView {

	private static final long FADE_DURATION = 200;

	public BadgeView(Context context) {
		super(context);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void show() {
		clearAnimation();
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		clearAnimation();
		setVisibility(View.GONE);
	}

	/**
	 * Fades the badge in. An already visible badge only takes the new text.
	 */
	public void a() {
		if (getVisibility() != View.VISIBLE) {
			show();
			startAnimation(fade(0f, 1f));
		}
	}

	/**
	 * Clears the count when the notifications are opened from the action view.
	 */
	public void b() {
		reset();
	}

	/**
	 * Fades the badge out. An already hidden badge stays as it is.
	 */
	public void c() {
		if (getVisibility() == View.VISIBLE) {
			startAnimation(fade(1f, 0f));
			setVisibility(View.GONE);
		}
	}

	/**
	 * Empties the text and hides the badge until the next count arrives.
	 */
	public void reset() {
		super.setText("");
		hide();
	}

	private Animation fade(float from, float to) {
		AlphaAnimation animation = new AlphaAnimation(from, to);
		animation.setDuration(FADE_DURATION);
		return animation;
	}
}
