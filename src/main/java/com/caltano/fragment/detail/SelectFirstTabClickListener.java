/*
 * Switches the picture fragment's sticky list to tab 0: selects the list-mode button, applies that
 * tab's load state, swaps in the comment adapter and sets the note text.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class SelectFirstTabClickListener implements View.OnClickListener
{
    final PictureFragment fragment;

    SelectFirstTabClickListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Clicking the tab already shown does nothing, so its adapter is not set again.
        if(fragment.currentTab != 0)
        {
            fragment.gridModeButton.setSelected(false);
            fragment.listModeButton.setSelected(true);
            fragment.currentTab = 0;
            fragment.stickyListView.setLoadState(fragment.dragState);
            fragment.stickyListView.setAdapter(fragment.commentCursorAdapter);
            fragment.noteView.setText(0x7f060158);
        }
    }
}
