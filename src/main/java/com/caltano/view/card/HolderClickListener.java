/*
 * Click handler set on an editable card's contents view; it keeps its holder, and onClick takes no
 * action.
 */
package com.caltano.view.card;

import android.view.View;

final class HolderClickListener implements View.OnClickListener {

    final EditableHolder holder;
    
    HolderClickListener(EditableHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void onClick(View view) {
    }
}
