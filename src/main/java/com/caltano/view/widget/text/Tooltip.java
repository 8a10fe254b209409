package com.caltano.view.widget.text;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

/**
 * A countdown shown in a TextView: start shows 3, 2 and 1, each for the length of the animation
 * (one second unless the animation has a duration of its own), which plays on every number, then
 * hides the text and tells the listener. The text view stays VISIBLE while the countdown runs.
 * stop ends it without telling the listener.
 */
public class Tooltip {

	private static final int COUNT = 3;
	private static final long STEP_DURATION = 1000;

	private final TextView textView;
	private TooltipListener listener = null;
	/** Set with setAnimation before start. */
	private Animation animation = null;
	private boolean running = false;
	private int remaining = 0;

	private final Runnable nextStep = new Runnable() {
		@Override
		public void run() {
			onStepEnd();
		}
	};

	public Tooltip(TextView textView) {
		this.textView = textView;
	}

	public void setListener(TooltipListener listener) {
		this.listener = listener;
	}

	public void setAnimation(AnimationSet animation) {
		if (animation.getDuration() <= 0) {
			animation.setDuration(STEP_DURATION);
		}
		this.animation = animation;
	}

	public void start() {
		textView.removeCallbacks(nextStep);
		running = true;
		remaining = COUNT;
		showStep();
	}

	public void stop() {
		running = false;
		textView.removeCallbacks(nextStep);
		textView.clearAnimation();
		hide();
	}

	public void hide() {
		textView.setVisibility(View.GONE);
	}

	private void showStep() {
		if (!running) {
			return;
		}
		textView.setText(String.valueOf(remaining));
		textView.setVisibility(View.VISIBLE);
		textView.startAnimation(animation);
		textView.postDelayed(nextStep, animation.getDuration());
	}

	private void onStepEnd() {
		if (!running) {
			return;
		}
		remaining--;
		if (remaining > 0) {
			showStep();
		} else {
			running = false;
			hide();
			if (listener != null) {
				listener.showTooltipAndFocus();
			}
		}
	}
}
