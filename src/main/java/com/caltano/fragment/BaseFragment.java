package com.caltano.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.caltano.view.widget.ActionSheet;
import com.caltano.view.widget.OptionsPopup;

/**
 * Common base of the app's fragments. It holds the fragment's root view and the action sheet
 * state shared by the detail fragments: actionSheetBuilder is built once and shown again for
 * every request, and actionSheet is the sheet currently open, or null.
 */
public abstract class BaseFragment extends Fragment {

  protected View rootView;
  protected ActionSheet actionSheet;
  protected OptionsPopup actionSheetBuilder;
}
