package com.caltano.view;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.caltano.App;

/**
 * Turns a text, or a string resource, into text drawn in the given typeface (the callers pass
 * RobotoTypefaceManager typefaces), e.g. for activity titles and dialog labels. The typeface
 * covers the whole text.
 */
public final class TextFormatter {

    public static CharSequence format(String text, Typeface typeface) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TypefaceSpan(typeface), 0, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The resource is read from the application context.
     */
    public static CharSequence format(int resId, Typeface typeface) {
        return format(App.getContext().getString(resId), typeface);
    }

    public static CharSequence formatText(int resId, Typeface typeface) {
        return format(resId, typeface);
    }

    public static CharSequence withTypeface(int resId, Typeface typeface) {
        return format(resId, typeface);
    }

    public static CharSequence applyTypeface(String text, Typeface typeface) {
        return format(text, typeface);
    }

    /**
     * Sets the typeface on the paint that measures and draws the spanned text.
     */
    private static final class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            paint.setTypeface(typeface);
        }
    }
}
