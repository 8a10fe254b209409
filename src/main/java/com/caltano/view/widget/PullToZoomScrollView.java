package com.caltano.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scrolling page with a zoomable picture on top (the profile screen). Its layout gives it three
 * children in this order: the zoom view (a background picture), the header view (laid over the
 * zoom view) and the content view (below them). prepareZoomView(), prepareHeaderView() and
 * prepareContentView() move each into a scroll view built here. Pulled down while scrolled to
 * the top, the header area grows with the pull, enlarging the zoom view, and springs back on
 * release.
 */
public class PullToZoomScrollView extends FrameLayout {

	/** The header grows by this share of the pull distance. */
	private static final float PULL_RESISTANCE = 0.5f;
	private static final long SPRING_BACK_DURATION = 200;

	private View zoomView;
	private View headerView;
	private View contentView;

	private final ScrollView scrollView;
	private final LinearLayout scrollContent;
	private final FrameLayout headerContainer;
	private final int touchSlop;

	private float downY;
	private boolean pulling = false;
	/** Height of the header area at rest, taken when a pull starts. */
	private int restHeight = 0;

	public PullToZoomScrollView(Context context) {
		this(context, null);
	}

	public PullToZoomScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scrollView = new ScrollView(context);
		scrollContent = new LinearLayout(context);
		scrollContent.setOrientation(LinearLayout.VERTICAL);
		headerContainer = new FrameLayout(context) {
			/**
			 * The header area is as tall as the header view, or as a pull has made it; the zoom
			 * view fills it.
			 */
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				int width = MeasureSpec.getSize(widthMeasureSpec);
				headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				int height = getLayoutParams().height > 0 ? getLayoutParams().height
						: headerView.getMeasuredHeight();
				zoomView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
				setMeasuredDimension(width, height);
			}
		};
		scrollContent.addView(headerContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		scrollView.addView(scrollContent, new ScrollView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		zoomView = getChildAt(0);
		headerView = getChildAt(1);
		contentView = getChildAt(2);
		removeAllViews();
		addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getZoomView() {
		return zoomView;
	}

	public View getHeaderView() {
		return headerView;
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * Puts the zoom view at the back of the header area, filling it.
	 */
	public void prepareZoomView() {
		headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Puts the header view over the zoom view, at the top of the header area.
	 */
	public void prepareHeaderView() {
		headerContainer.addView(headerView);
	}

	/**
	 * Puts the content view below the header area.
	 */
	public void prepareContentView() {
		scrollContent.addView(contentView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (scrollView.getScrollY() == 0 && ev.getY() - downY > touchSlop) {
				startPull();
			}
			break;
		default:
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!pulling && scrollView.getScrollY() == 0 && ev.getY() - downY > touchSlop) {
				startPull();
			}
			if (pulling) {
				float pull = Math.max(ev.getY() - downY - touchSlop, 0f);
				setHeaderHeight(restHeight + (int) (pull * PULL_RESISTANCE));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				springBack();
			}
			return true;
		default:
			return pulling;
		}
	}

	private void startPull() {
		pulling = true;
		if (restHeight == 0) {
			restHeight = headerContainer.getHeight();
		}
	}

	void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
		params.height = height;
		headerContainer.setLayoutParams(params);
	}

	private void springBack() {
		ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getHeight(), restHeight);
		animator.setDuration(SPRING_BACK_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}
}
