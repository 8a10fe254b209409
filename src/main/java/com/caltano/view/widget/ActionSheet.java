package com.caltano.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of buttons at the bottom of the window over a dimmed mask: an optional title, one
 * button per item and an optional cancel button. It is a fragment without a container that adds
 * its views to the window's decor view, built by OptionsPopup and reported to an
 * ActionSheetListener. getTag() returns the tag given to OptionsPopup.setTag.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

	private static final long ANIMATION_DURATION = 200;

	/**
	 * Null for a sheet the fragment manager recreated after a restart; such a sheet removes
	 * itself, as its items and listener are gone.
	 */
	OptionsPopup options;

	private ViewGroup decorView;
	private View sheetView;
	private View maskView;
	private View panelView;
	private Button cancelButton;

	private boolean dismissed = false;

	public static OptionsPopup createBuilder(Context context, FragmentManager fragmentManager) {
		return new OptionsPopup(context, fragmentManager);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (options == null) {
			dismissed = true;
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			return null;
		}
		sheetView = createSheetView(getActivity());
		decorView = (ViewGroup) getActivity().getWindow().getDecorView();
		decorView.addView(sheetView);

		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(ANIMATION_DURATION);
		maskView.startAnimation(fadeIn);
		panelView.startAnimation(slide(1f, 0f));
		return null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (sheetView != null) {
			decorView.removeView(sheetView);
			sheetView = null;
		}
	}

	/**
	 * Slides the sheet out and removes it; the listener hears onDismiss at once. Later calls do
	 * nothing.
	 */
	public void dismiss() {
		if (dismissed) {
			return;
		}
		dismissed = true;
		if (options.listener != null) {
			options.listener.onDismiss();
		}
		if (sheetView == null) {
			// Not shown yet: the pending add is followed by the removal.
			if (getFragmentManager() != null) {
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			}
			return;
		}
		AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(ANIMATION_DURATION);
		fadeOut.setFillAfter(true);
		maskView.startAnimation(fadeOut);
		Animation slideOut = slide(0f, 1f);
		slideOut.setFillAfter(true);
		slideOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				removeSheet();
			}
		});
		panelView.startAnimation(slideOut);
	}

	void removeSheet() {
		if (isAdded()) {
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		} else if (sheetView != null) {
			decorView.removeView(sheetView);
			sheetView = null;
		}
	}

	@Override
	public void onClick(View view) {
		if (dismissed) {
			return;
		}
		if (view == maskView) {
			if (options.cancelable) {
				cancel();
			}
		} else if (view == cancelButton) {
			cancel();
		} else if (view.getTag() instanceof Integer) {
			if (options.listener != null) {
				options.listener.onItemClick(this, (Integer) view.getTag());
			}
			dismiss();
		}
	}

	private void cancel() {
		if (options.listener != null) {
			options.listener.onCancel();
		}
		dismiss();
	}

	private Animation slide(float fromY, float toY) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(ANIMATION_DURATION);
		return animation;
	}

	/**
	 * Mask over the whole window, with the panel of title and buttons at its bottom.
	 */
	private View createSheetView(Context context) {
		int padding = dp(context, 8);

		FrameLayout root = new FrameLayout(context);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		maskView = new View(context);
		maskView.setBackgroundColor(0x88000000);
		maskView.setOnClickListener(this);
		root.addView(maskView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(0xFFF2F2F2);
		panel.setPadding(padding, padding, padding, padding);
		// Keeps taps between the buttons from reaching the mask.
		panel.setClickable(true);
		panelView = panel;
		root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		if (options.title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(options.title);
			titleView.setTextColor(Color.GRAY);
			titleView.setGravity(Gravity.CENTER);
			titleView.setPadding(padding, padding, padding, padding);
			panel.addView(titleView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (options.otherButtonTitles != null) {
			for (int i = 0; i < options.otherButtonTitles.length; i++) {
				Button item = new Button(context);
				item.setText(options.otherButtonTitles[i]);
				item.setTag(i);
				item.setOnClickListener(this);
				panel.addView(item, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		if (options.cancelButtonTitle != null) {
			cancelButton = new Button(context);
			cancelButton.setText(options.cancelButtonTitle);
			cancelButton.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = padding;
			panel.addView(cancelButton, params);
		}
		return root;
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
