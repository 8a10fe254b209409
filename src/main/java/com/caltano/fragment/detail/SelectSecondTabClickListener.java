/*
 * Switches the picture fragment's sticky list to tab 1: selects the grid-mode button, applies that
 * tab's load state, swaps in the topic adapter and sets the note text.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class SelectSecondTabClickListener implements View.OnClickListener
{
    final PictureFragment fragment;

    SelectSecondTabClickListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(fragment.currentTab != 1)
        {
            fragment.gridModeButton.setSelected(true);
            fragment.listModeButton.setSelected(false);
            fragment.currentTab = 1;
            // This tab takes its footer state from lastDragState, while tab 0 takes its state from
            // dragState.
            fragment.stickyListView.setLoadState(fragment.lastDragState);
            fragment.stickyListView.setAdapter(fragment.topicCursorAdapter);
            fragment.noteView.setText(0x7f060159);
        }
    }
}
