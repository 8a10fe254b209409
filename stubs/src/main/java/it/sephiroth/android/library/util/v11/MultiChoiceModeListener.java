/*
 * Stand-in for HListView 1.2.x's it.sephiroth.android.library.util.v11.MultiChoiceModeListener (library not
 * served): the action-mode callback of an AbsHListView in modal multi-choice mode, also told when an item's
 * checked state changes while the mode is shown.
 */
package it.sephiroth.android.library.util.v11;

import android.view.ActionMode;

public interface MultiChoiceModeListener extends ActionMode.Callback {

    void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
}
