/*
 * A full-screen popup base that slides a panel up over a fading mask, and animates both out before
 * closing. Subclasses inflate a layout that holds views with ids mask and panel, assign
 * contentView, then call animateIn, which wires the mask to dismiss and the panel to swallow taps.
 * dismiss starts the exit animations once, and DismissAnimationListener calls superDismiss when
 * the mask fade ends, which closes the window.
 */
package com.caltano.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.caltano.R;

/**
 * Base popup window support animation and mask dim black background.
 */
public abstract class BasePopupWindow extends PopupWindow {

	protected Context context;
	
	/**
	 * Subclasses must set this before animateIn; it must contain R.id.mask and R.id.panel.
	 */
	protected View contentView = null;
	protected View maskView = null;
	protected View panelView = null;

	/**
	 * Set on the first dismiss and never cleared, so later calls, such as a mask tap during the
	 * exit animation, are ignored.
	 */
	private boolean dismissing = false;
	
	public BasePopupWindow(Context context) {
		// Matches the parent in both directions so the mask can cover the screen.
		super(ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.context = context;

		//设置PopupWindow的背景  
		setBackgroundDrawable(new ColorDrawable(0));
        //设置PopupWindow是否能响应点击事件等
        setFocusable(true);
        //设置PopupWindow是否能响应外部点击事件
        setOutsideTouchable(true);
        //更新PopupWindow的状态
        update();
	}
	
	public final Context getContext() {
		return context;
	}
	
	public final void animateIn() {

		// Views are looked up only once, so a second animateIn just replays the entry animations.
		if (maskView == null) {
			maskView = contentView.findViewById(R.id.mask);
			maskView.setOnClickListener(new MaskClickListener(this));
		}
		if (panelView == null) {
			panelView = contentView.findViewById(R.id.panel);
			panelView.setOnClickListener(new PanelClickListener(this));
		}
		
		// Animates popup window in
		maskView.startAnimation(getMaskInAnimation());
		panelView.startAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.slide_bottom_up));
	}

    @Override
    public void dismiss() {
		// animateIn must already have run, since this animates maskView and panelView.
		if (!dismissing) {
			dismissing = true;
			Animation a = getMaskOutAnimation();
			// The window closes only when the mask fade ends, so the exit animations are seen
			// first.
			a.setAnimationListener(new DismissAnimationListener(this));
			maskView.startAnimation(a);
			panelView.startAnimation(AnimationUtils.loadAnimation(getContext(),
					R.anim.slide_bottom_down));
		}
	}
    
	/**
	 * Package-private path to PopupWindow.dismiss that bypasses the animated override.
	 */
	void superDismiss() {
		super.dismiss();
	}
	
	/**
	 * Gets the breath in animation for the popup window.
	 */
	private Animation getMaskInAnimation() {
		AlphaAnimation a = new AlphaAnimation(0f, 1f);
		// Fades the mask from transparent to opaque over 200 ms.
		a.setDuration(200);
		return a;
	}
	
	/**
	 * Gets the breath out animation for the popup window.
	 */
	private Animation getMaskOutAnimation() {
		AlphaAnimation a = new AlphaAnimation(1f, 0f);
		a.setDuration(200);
		// Fill-after keeps the mask transparent at the end instead of snapping back before the
		// window closes.
		a.setFillAfter(true);
		return a;
	}
}
