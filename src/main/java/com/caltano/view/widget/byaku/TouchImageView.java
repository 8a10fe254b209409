package com.caltano.view.widget.byaku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Picture view that zooms with pinch and double tap (PhotoView). A single tap reaches the click
 * listener, which the zoom handling would otherwise swallow.
 */
public class TouchImageView extends PhotoView implements PhotoViewAttacher.OnViewTapListener {

	private View.OnClickListener clickListener;

	public TouchImageView(Context context) {
		super(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		super.setOnClickListener(listener);
		clickListener = listener;
		setOnViewTapListener(listener != null ? this : null);
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}
}
