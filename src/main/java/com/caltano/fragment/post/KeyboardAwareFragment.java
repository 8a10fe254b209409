/*
 * Base for post-flow fragments that react to the soft keyboard. onAttach requires the host
 * activity to implement PostFlowController and keeps it as postHost, throwing
 * IllegalArgumentException otherwise. onActivityCreated hooks a KeyboardLayoutListener onto the
 * activity's root view; that listener toggles bottomBar and calls the two abstract callbacks.
 * onDestroyView unhooks the listener. Subclasses set bottomBar in onCreateView, which runs before
 * onActivityCreated, and may null it to keep it out of the toggling.
 */
package com.caltano.fragment.post;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

import com.caltano.R;
import com.caltano.activity.post.PostFlowController;

public abstract class KeyboardAwareFragment extends Fragment {
	
	protected View bottomBar;
	protected PostFlowController postHost;
	
	private View observedRoot;
	private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
	
	public abstract void onKeyboardShown();
	
	public abstract void onKeyboardHidden();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		final View rootView = getActivity().findViewById(R.id.root);
		ViewTreeObserver vto = rootView.getViewTreeObserver();
		// The root is kept so onDestroyView removes the listener from the same tree it was added
		// to.
		observedRoot = rootView;
		keyboardListener = new KeyboardLayoutListener(this, rootView);
		vto.addOnGlobalLayoutListener(keyboardListener);
	}

	@Override
	public void onDestroyView() {
		if (keyboardListener != null) {
			observedRoot.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
			keyboardListener = null;
			observedRoot = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		if (activity instanceof PostFlowController)
			this.postHost = (PostFlowController) activity;
		else
			throw new IllegalArgumentException(activity.toString()
					+ " must implement " + PostFlowController.class.getSimpleName());
	}

}
