/*
 * Abstract base fragment that links a draggable panel to the host activity's action bar, a toolbar
 * and footer, and a scrolling list. It registers itself as the draggable view's listener in
 * onActivityCreated and then calls the subclass's loadData. onAttach requires the activity to
 * implement ContentCallbacks and the pedrovgs DraggableListener, and maximize, minimize and close
 * events are forwarded to that listener. Drag-position and scroll events decide header visibility,
 * whether the action bar is shown and how far the drag view is translated. canInterceptTouch and
 * canCaptureView allow a drag while collapsed, and while expanded only when the anchor and drag
 * view sit at the top.
 */
package com.caltano.fragment.detail;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.TextView;

import com.caltano.R;
import com.caltano.fragment.BaseFragment;
import com.caltano.view.widget.ActionSheet;
import com.caltano.view.widget.ActionSheetListener;
import com.caltano.view.widget.OptionsPopup;
import com.caltano.view.widget.draggable.DraggableListener;
import com.caltano.view.widget.draggable.RNDraggableView;

public abstract class DraggableFragment extends BaseFragment implements
		AbsListView.OnScrollListener, ActionSheetListener, DraggableListener {

	protected RNDraggableView draggableView;
	protected View anchorView, toolbarView, footerView, titleView;
	protected View commentView, likeView, shareView, animatedView, moreView;
	protected TextView countView;
	protected ContentCallbacks activityCallback;
	protected com.github.pedrovgs.DraggableListener dragListener;
	/**
	 * True from startFadeAnimation until stopFadeAnimation, so a second start cannot restart a
	 * fade that is already running.
	 */
	private boolean animating = false;
	/**
	 * Holds the last show or hide this fragment applied to the action bar, so
	 * onDragPositionChanged calls each one only on a change; it survives recreation through the
	 * instance-state bundle.
	 */
	boolean actionBarVisible = true;

	public final boolean isDragViewHidden() {
		return draggableView.isDragViewHidden();
	}

	/**
	 * The call is skipped when the view is already expanded, so calling this repeatedly does
	 * nothing extra.
	 */
	public final void expandDragView() {
		if (!draggableView.isDragViewExpanded()) {
			draggableView.expand();
		}
	}

	public final boolean isDragViewExpanded() {
		return draggableView.isDragViewExpanded();
	}

	/**
	 * True only when anchorView is set and both it and the drag view sit at exactly Y 0; with no
	 * anchor it is false, so while expanded canInterceptTouch and canCaptureView refuse every
	 * drag.
	 */
	public final boolean isAtTop() {
		if (anchorView != null) {
			return anchorView.getY() == 0
					&& draggableView.getDraggableView().getY() == 0;
		}
		return false;
	}

	/**
	 * anchorView and footerView are not looked up here, so they stay null unless assigned
	 * elsewhere and their null-checked uses are skipped; the cast throws if draggable_count is not
	 * a TextView.
	 */
	protected final void bindViews(View rootView) {
		toolbarView = rootView.findViewById(R.id.action_bar);
		titleView = rootView.findViewById(R.id.draggable_text);
		shareView = rootView.findViewById(R.id.draggable_share);
		moreView = rootView.findViewById(R.id.draggable_more);
		animatedView = rootView.findViewById(R.id.second_drawer);
		likeView = rootView.findViewById(R.id.draggable_like);
		commentView = rootView.findViewById(R.id.draggable_comment);
		countView = (TextView) rootView.findViewById(R.id.draggable_count);
	}

	/**
	 * The activity is told onMaximized before the toolbar and footer come back.
	 */
	@Override
	public final void showHeaders() {
		if (dragListener != null) {
			dragListener.onMaximized();
		}
		showHeaderViews();
	}

	@Override
	public final void hideHeaders() {
		if (dragListener != null) {
			dragListener.onMinimized();
		}
		hideHeaderViews();
	}

	/**
	 * Worked example with an action bar 112 px high (half is 56): DRAGGING at width 80 hides the
	 * headers and, if the bar is hidden, shows it; IDLE at width 30 shows the headers and hides a
	 * visible bar; IDLE at width 60 changes nothing.
	 */
	@Override
	public final void onDragPositionChanged(int state, int width, int height) {
		// The event is forwarded only when the activity's listener also implements this package's
		// DraggableListener.
		if (dragListener != null && dragListener instanceof DraggableListener) {
			((DraggableListener) dragListener).onDragPositionChanged(state,
					width, height);
		}
		// After detach getActivity is null, so no header or action bar change happens.
		if (getActivity() != null) {
			ActionBar actionBar = getActivity().getActionBar();
			if (actionBar != null) {
				if (state == ViewDragHelper.STATE_DRAGGING) {
					hideHeaderViews();
				} else if (state == ViewDragHelper.STATE_IDLE
						&& width < actionBar.getHeight() / 2) {
					showHeaderViews();
				}
				if (!actionBarVisible
						&& state == ViewDragHelper.STATE_DRAGGING
						&& width > actionBar.getHeight() / 2) {
					actionBar.show();
					actionBarVisible = true;
				} else if (actionBarVisible
						&& state == ViewDragHelper.STATE_IDLE
						&& width < actionBar.getHeight() / 2) {
					actionBar.hide();
					actionBarVisible = false;
				}
			}
		}
	}

	@Override
	public final void onDragEnd() {
		if (dragListener != null) {
			dragListener.onClosedToLeft();
		}
	}

	@Override
	public final void onDragCancel() {
		if (dragListener != null) {
			dragListener.onClosedToRight();
		}
	}

	/**
	 * Returns false without touching the view when a fade is already running. The animation is
	 * loaded on first use and then reused, and animatedView must already be bound by bindViews.
	 */
	protected final boolean startFadeAnimation() {
		boolean started = true;
		if (animating) {
			started = false;
		} else {
			animating = true;
			if (fadeAnimation == null) {
				fadeAnimation = AnimationUtils.loadAnimation(getActivity(),
						R.anim.draggable_fade);
			}
			animatedView.startAnimation(fadeAnimation);
		}
		return started;
	}

	/**
	 * Returns true only if a fade was running; RefreshCallback and RefreshAllCallback call this
	 * when a refresh ends.
	 */
	protected final boolean stopFadeAnimation() {
		boolean stopped = false;
		if (animating) {
			animating = false;
			animatedView.clearAnimation();
			stopped = true;
		}
		return stopped;
	}

	protected abstract void loadData();

	/**
	 * The listener is set before loadData, so draggableView must already exist and drag callbacks
	 * can reach this fragment while data loads.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		draggableView.setDraggableListener(this);
		loadData();
	}

	/**
	 * Each missing interface throws IllegalArgumentException, with ContentCallbacks checked first.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ContentCallbacks) {
			activityCallback = (ContentCallbacks) activity;
		} else {
			throw new IllegalArgumentException(activity.toString()
					+ " must implement "
					+ ContentCallbacks.class.getSimpleName());
		}
		if (activity instanceof com.github.pedrovgs.DraggableListener) {
			dragListener = (com.github.pedrovgs.DraggableListener) activity;
		} else {
			throw new IllegalArgumentException(activity.toString()
					+ " must implement "
					+ com.github.pedrovgs.DraggableListener.class.getSimpleName());
		}
	}

	/**
	 * A nextAnim of zero or less means no animation resource, so super decides. Otherwise the
	 * resource is loaded, and only the entering animation gets an ActionBarHideListener.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter,
			int nextAnim) {
		Animation anim = null;
		if (nextAnim <= 0) {
			anim = super.onCreateAnimation(transit, enter, nextAnim);
		} else {
			anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
			if (enter) {
				anim.setAnimationListener(new ActionBarHideListener(this));
			}
		}
		return anim;
	}

	/**
	 * Saved under ACTION_BAR_VISIBLE, the same key onViewStateRestored reads back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("ACTION_BAR_VISIBLE", actionBarVisible);
		}
	}

	/**
	 * Collapsed: the translation is cleared. Expanded past the first item: the drag view moves up
	 * by the header height, for example -120 for a 120 px header. At the first item it follows the
	 * anchor's X and Y, and it is left unchanged when there is no anchor.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!draggableView.isDragViewExpanded()) {
			ViewCompat.setTranslationY(draggableView.getDraggableView(), 0);
			ViewCompat.setTranslationX(draggableView.getDraggableView(), 0);
		} else {
			if (firstVisibleItem > 0) {
				ViewCompat.setTranslationY(draggableView.getDraggableView(),
						-draggableView.getHeaderLayout().getHeight());
				ViewCompat.setTranslationX(draggableView.getDraggableView(), 0);
			} else {
				if (anchorView != null) {
					ViewCompat.setTranslationY(draggableView.getDraggableView(),
							anchorView.getY());
					ViewCompat.setTranslationX(draggableView.getDraggableView(),
							anchorView.getX());
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// do nothing
	}

	@Override
	public void onItemClick(ActionSheet dialog, int which) {
		// do nothing
	}

	/**
	 * Collapsed always intercepts. Expanded intercepts only away from the toolbar and footer and
	 * only when isAtTop holds; touch coordinates are truncated to int for isViewUnder.
	 */
	@Override
	public boolean canInterceptTouch(ViewDragHelper viewDragHelper,
			MotionEvent ev) {
		boolean touchIntercepted = false;
		if (draggableView.isDragViewExpanded()) {
			boolean isUnderToolbar = viewDragHelper.isViewUnder(toolbarView,
					(int) ev.getX(), (int) ev.getY());
			boolean isUnderFooter = viewDragHelper.isViewUnder(footerView,
					(int) ev.getX(), (int) ev.getY());
			touchIntercepted = !isUnderToolbar && !isUnderFooter && isAtTop();
		} else {
			touchIntercepted = true;
		}
		return touchIntercepted;
	}

	/**
	 * Capture is always allowed while collapsed; while expanded it follows isAtTop.
	 */
	@Override
	public boolean canCaptureView(View view, int i) {
		boolean canCaptureView = true;
		if (draggableView.isDragViewExpanded()) {
			canCaptureView = isAtTop();
		}
		return canCaptureView;
	}

	/**
	 * With no bundle the current value is kept; a bundle lacking the key gives true.
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			actionBarVisible = savedInstanceState.getBoolean(
					"ACTION_BAR_VISIBLE", true);
		}
	}

	/**
	 * The translation is cleared only when the view is off the top, and hide is called only when
	 * the view is not already hidden.
	 */
	public void resetDragView() {
		if (!isAtTop()) {
			ViewCompat.setTranslationY(draggableView.getDraggableView(), 0);
			ViewCompat.setTranslationX(draggableView.getDraggableView(), 0);
		}
		if (!draggableView.isDragViewHidden()) {
			draggableView.hide();
		}
	}

	/**
	 * Only VISIBLE views are set to GONE, so an INVISIBLE view keeps its state; showHeaderViews
	 * likewise restores only GONE views.
	 */
	protected void hideHeaderViews() {
		if (toolbarView != null && toolbarView.getVisibility() == View.VISIBLE) {
			toolbarView.setVisibility(View.GONE);
		}
		if (footerView != null && footerView.getVisibility() == View.VISIBLE) {
			footerView.setVisibility(View.GONE);
		}
	}

	protected void showHeaderViews() {
		if (toolbarView != null && toolbarView.getVisibility() == View.GONE) {
			toolbarView.setVisibility(View.VISIBLE);
		}
		if (footerView != null && footerView.getVisibility() == View.GONE) {
			footerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clearing the reference makes dismissDialog return false until another sheet is set.
	 */
	@Override
	public final void onCancel() {
		actionSheet = null;
	}

	@Override
	public final void onDismiss() {
		actionSheet = null;
	}

	/**
	 * Returns true when an open sheet was dismissed, and false when none was held.
	 */
	public final boolean dismissDialog() {
		boolean handled = false;
		if (actionSheet != null) {
			actionSheet.dismiss();
			handled = true;
		}
		return handled;
	}

	/**
	 * Null by default; subclasses override this to supply the other button titles for showPopup.
	 */
	protected String[] getPopupItems() {
		return null;
	}

	/**
	 * Builds the action sheet once; subclasses show it later through actionSheetBuilder.show().
	 */
	protected final void showPopup() {
		actionSheetBuilder = ActionSheet.createBuilder(getActivity(), getFragmentManager())
				.setCancelButtonTitle(getString(R.string.cancel))
				.setOtherButtonTitles(getPopupItems()).setListener(this);
	}

	private Animation fadeAnimation;

	public final String tag = "com.rn.fragment.draggable.DraggableFragment";

}
