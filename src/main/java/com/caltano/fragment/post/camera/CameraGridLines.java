/*
 * An image view that, after its normal drawing, overlays two vertical and two horizontal lines
 * splitting it into thirds. Each line is stroked twice at the same coordinates, first with a faint
 * dark paint and then with a half-transparent white one, and both paints are built on the first
 * draw and reused after that.
 */
package com.caltano.fragment.post.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CameraGridLines extends ImageView {

    public CameraGridLines(Context context) {
        super(context);
    }

    public CameraGridLines(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraGridLines(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Null until the first onDraw call creates them.
     */
    private Paint lightPaint = null;
    private Paint darkPaint = null;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lightPaint == null) {
            lightPaint = new Paint();
            lightPaint.setAntiAlias(true);
            lightPaint.setStrokeWidth(1f);
            lightPaint.setStyle(Paint.Style.STROKE);
            lightPaint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        }
        if (darkPaint == null) {
            darkPaint = new Paint();
            darkPaint.setAntiAlias(true);
            darkPaint.setStrokeWidth(1f);
            darkPaint.setStyle(Paint.Style.STROKE);
            darkPaint.setColor(Color.argb(0x40, 0x00, 0x00, 0x00));
        }

        // Integer division runs before the multiply, so a width of 1000 puts lines at 333 and 666
        // rather than 666.67.
        int width = getWidth();
        int height = getHeight();

        canvas.drawLine(width / 3 * 2, 0, width / 3 * 2, height, darkPaint);
        canvas.drawLine(width / 3, 0, width / 3, height, darkPaint);
        canvas.drawLine(0, height / 3 * 2, width, height / 3 * 2, darkPaint);
        canvas.drawLine(0, height / 3, width, height / 3, darkPaint);

        // The light pass repeats the dark lines so the white stroke sits on top of the dark one.
        canvas.drawLine(width / 3 * 2, 0, width / 3 * 2, height, lightPaint);
        canvas.drawLine(width / 3, 0, width / 3, height, lightPaint);
        canvas.drawLine(0, height / 3 * 2, width, height / 3 * 2, lightPaint);
        canvas.drawLine(0, height / 3, width, height / 3, lightPaint);
    }
}
