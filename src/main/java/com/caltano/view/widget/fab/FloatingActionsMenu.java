package com.caltano.view.widget.fab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * A column of floating buttons whose own button is the one nearest its corner: the last child when
 * it expands up, the first when it expands down (app:fab_expandDirection). The screens show, hide
 * and recolour that button like any other, so a hidden one hides the menu. A tap on it opens or
 * closes the menu unless the screen gives it a click listener of its own. The other buttons fade
 * in when the menu opens and out when it closes; while it is closed they take no touches. A
 * FloatingMenuListener is told when an animation starts and when it has ended.
 */
public class FloatingActionsMenu extends LinearLayout {

	/** Length of the expand and collapse animations. */
	private static final long ANIMATION_DURATION = 300;

	/** app:fab_expandDirection's value "down". */
	private static final int EXPAND_DOWN = 1;

	private final boolean expandUp;

	private boolean expanded;

	private View ownButton;

	/** The alpha of the buttons other than the own one: 0 closed, 1 open. */
	private float itemsAlpha;

	private ValueAnimator fade;

	private FloatingMenuListener menuListener;

	private com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener updateListener;

	private final Runnable expandedNotifier = new Runnable() {
		@Override
		public void run() {
			if (menuListener != null) {
				menuListener.onMenuExpanded();
			}
		}
	};

	private final Runnable collapsedNotifier = new Runnable() {
		@Override
		public void run() {
			if (menuListener != null) {
				menuListener.onMenuCollapsed();
			}
		}
	};

	public FloatingActionsMenu(Context context) {
		this(context, null);
	}

	public FloatingActionsMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				com.getbase.floatingactionbutton.R.styleable.FloatingActionsMenu);
		expandUp = a.getInt(com.getbase.floatingactionbutton.R.styleable.FloatingActionsMenu_fab_expandDirection, 0)
				!= EXPAND_DOWN;
		a.recycle();
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ownButton = getChildAt(expandUp ? getChildCount() - 1 : 0);
		ownButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		setItemsAlpha(0f);
	}

	public void setOnMenuUpdateListener(FloatingMenuListener listener) {
		menuListener = listener;
	}

	/** A listener of the served menu's kind, told as soon as the menu opens or closes. */
	public void setOnFloatingActionsMenuUpdateListener(
			com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener listener) {
		updateListener = listener;
	}

	public void toggle() {
		if (expanded) {
			collapse();
		} else {
			expand();
		}
	}

	public void expand() {
		if (expanded) {
			return;
		}
		expanded = true;
		if (menuListener != null) {
			menuListener.onMenuExpandStarted();
		}
		removeCallbacks(collapsedNotifier);
		postDelayed(expandedNotifier, ANIMATION_DURATION);
		if (updateListener != null) {
			updateListener.onMenuExpanded();
		}
		fadeItems(1f, ANIMATION_DURATION);
	}

	public void collapse() {
		if (startCollapse()) {
			postDelayed(collapsedNotifier, ANIMATION_DURATION);
			fadeItems(0f, ANIMATION_DURATION);
		}
	}

	public void collapseImmediately() {
		if (startCollapse()) {
			fadeItems(0f, 0);
			collapsedNotifier.run();
		}
	}

	/** Marks the menu closed and tells the listeners that a collapse starts; false when it was closed. */
	private boolean startCollapse() {
		if (!expanded) {
			return false;
		}
		expanded = false;
		if (menuListener != null) {
			menuListener.onMenuCollapseStarted();
		}
		removeCallbacks(expandedNotifier);
		if (updateListener != null) {
			updateListener.onMenuCollapsed();
		}
		return true;
	}

	/** Fades the other buttons to the alpha; one animator of the menu's own, so a button's show or hide leaves it running. */
	private void fadeItems(float alpha, long duration) {
		if (fade != null) {
			fade.cancel();
		}
		if (duration == 0) {
			setItemsAlpha(alpha);
			return;
		}
		fade = ValueAnimator.ofFloat(itemsAlpha, alpha).setDuration(duration);
		fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setItemsAlpha((Float) animation.getAnimatedValue());
			}
		});
		fade.start();
	}

	private void setItemsAlpha(float alpha) {
		itemsAlpha = alpha;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != ownButton) {
				getChildAt(i).setAlpha(alpha);
			}
		}
	}

	/** While closed, only a touch on the shown own button is taken; others go to the views below. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!expanded && ev.getActionMasked() == MotionEvent.ACTION_DOWN
				&& !(ownButton.getVisibility() == VISIBLE
						&& ev.getX() >= ownButton.getLeft() && ev.getX() < ownButton.getRight()
						&& ev.getY() >= ownButton.getTop() && ev.getY() < ownButton.getBottom())) {
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void hideKeyboard() {
		InputMethodManager imm =
				(InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}
}
