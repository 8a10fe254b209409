package com.caltano.view.widget.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

/**
 * The served getbase menu, which also tells a FloatingMenuListener when an animation starts and
 * when it has ended, and can close the soft keyboard.
 */
public class FloatingActionsMenu extends com.getbase.floatingactionbutton.FloatingActionsMenu {

	/** Length of the served menu's expand and collapse animations. */
	private static final long ANIMATION_DURATION = 300;

	private FloatingMenuListener menuListener;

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
		super(context);
	}

	public FloatingActionsMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloatingActionsMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnMenuUpdateListener(FloatingMenuListener listener) {
		menuListener = listener;
	}

	@Override
	public void expand() {
		if (!isExpanded() && menuListener != null) {
			menuListener.onMenuExpandStarted();
			removeCallbacks(collapsedNotifier);
			postDelayed(expandedNotifier, ANIMATION_DURATION);
		}
		super.expand();
	}

	@Override
	public void collapse() {
		boolean collapsing = startCollapse();
		super.collapse();
		if (collapsing) {
			postDelayed(collapsedNotifier, ANIMATION_DURATION);
		}
	}

	@Override
	public void collapseImmediately() {
		boolean collapsing = startCollapse();
		super.collapseImmediately();
		if (collapsing) {
			collapsedNotifier.run();
		}
	}

	/**
	 * Tells the listener that a collapse starts, when the menu is open; returns whether it was.
	 */
	private boolean startCollapse() {
		if (!isExpanded() || menuListener == null) {
			return false;
		}
		menuListener.onMenuCollapseStarted();
		removeCallbacks(expandedNotifier);
		return true;
	}

	public void hideKeyboard() {
		InputMethodManager imm =
				(InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}
}
