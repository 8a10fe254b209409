package com.caltano.view.widget.text;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.widget.TextView;

/**
 * Makes part of a TextView's text jump, made with TextHighlightBuilder. cancel stops it and puts
 * the text back without the jump, unless the view has been given another text meanwhile.
 */
public class TextHighlight implements ValueAnimator.AnimatorUpdateListener {

	private static final long DURATION = 1200;

	private final TextView textView;
	private final CharSequence originalText;
	private final JumpSpan[] spans;
	private final boolean wave;
	private final ValueAnimator animator;

	TextHighlight(TextView textView, int start, int end, boolean wave, boolean loop) {
		this.textView = textView;
		this.wave = wave;
		originalText = textView.getText();
		SpannableString text = new SpannableString(originalText);
		// A wave gives each character a span of its own; otherwise one span moves the range.
		int count = wave ? (end - start) : ((end > start) ? 1 : 0);
		spans = new JumpSpan[count];
		for (int i = 0; i < count; i++) {
			spans[i] = new JumpSpan();
			int spanStart = wave ? start + i : start;
			int spanEnd = wave ? spanStart + 1 : end;
			text.setSpan(spans[i], spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(text);
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
		animator.addUpdateListener(this);
	}

	void start() {
		animator.start();
	}

	public void cancel() {
		animator.cancel();
		CharSequence current = textView.getText();
		if (spans.length > 0 && current instanceof Spanned && ((Spanned) current).getSpanStart(spans[0]) >= 0) {
			textView.setText(originalText);
		}
	}

	/**
	 * Each character rises and falls once per cycle, a quarter of the text size high. In a wave,
	 * character i of n starts its jump i/n of the way through the first half of the cycle and
	 * takes half a cycle.
	 */
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = (Float) animation.getAnimatedValue();
		float height = textView.getTextSize() / 4f;
		for (int i = 0; i < spans.length; i++) {
			float phase = fraction;
			if (wave) {
				phase = (fraction - 0.5f * i / spans.length) * 2f;
			}
			phase = Math.max(0f, Math.min(1f, phase));
			spans[i].shift = -Math.round(height * (float) Math.sin(Math.PI * phase));
		}
		textView.invalidate();
	}

	private static final class JumpSpan extends CharacterStyle implements UpdateAppearance {
		int shift = 0;

		@Override
		public void updateDrawState(TextPaint paint) {
			paint.baselineShift += shift;
		}
	}
}
