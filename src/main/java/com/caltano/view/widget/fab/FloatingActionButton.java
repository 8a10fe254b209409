package com.caltano.view.widget.fab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;

/**
 * The served getbase button, which the screens also show and hide at once (e, g; the pager then
 * fades it by alpha), show and hide by scaling (f, h; a scaled-down button is left at scale 0 and
 * gone), and mark as the chosen one of a menu (select).
 */
public class FloatingActionButton extends com.getbase.floatingactionbutton.FloatingActionButton {

	/** Length of the scale animations of f() and h(). */
	private static final long SCALE_DURATION = 200;

	/** Set while an h() animation runs; a show in between clears it, so the button stays. */
	private boolean hiding;

	public FloatingActionButton(Context context) {
		super(context);
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Shows the button at once, at full size. */
	public void e() {
		hiding = false;
		animate().cancel();
		setScaleX(1f);
		setScaleY(1f);
		setVisibility(VISIBLE);
	}

	/** Shows the button by scaling it up, from nothing when it was not visible. */
	public void f() {
		hiding = false;
		animate().cancel();
		if (getVisibility() != VISIBLE) {
			setScaleX(0f);
			setScaleY(0f);
			setVisibility(VISIBLE);
		}
		animate().scaleX(1f).scaleY(1f).setDuration(SCALE_DURATION).setListener(null);
	}

	/** Hides the button at once. */
	public void g() {
		hiding = false;
		animate().cancel();
		setVisibility(GONE);
	}

	/** Hides the button by scaling it down; it is gone when the animation ends. */
	public void h() {
		animate().cancel();
		hiding = true;
		animate().scaleX(0f).scaleY(0f).setDuration(SCALE_DURATION)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						if (hiding) {
							hiding = false;
							setVisibility(GONE);
						}
					}
				});
	}

	/** Shows the button as one not chosen. */
	public void show() {
		setSelected(false);
		e();
	}

	/** Shows the button as the chosen one. */
	public void select() {
		setSelected(true);
		e();
	}

	public void hide() {
		g();
	}
}
