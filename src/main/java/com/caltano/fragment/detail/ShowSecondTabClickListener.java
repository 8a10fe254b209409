/*
 * Selects the new tab of the owning TopicFragment2 when its adapter allows it: the tab states
 * flip, the adapter shows new items and the grid is set to mode 1. Otherwise the click is ignored.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class ShowSecondTabClickListener implements View.OnClickListener {
    private final TopicFragment2 owner;

    ShowSecondTabClickListener(TopicFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.adapter.canShowNew()) {
            owner.tabHot.setSelected(false);
            owner.tabNew.setSelected(true);
            owner.adapter.showNew();
            owner.gridView.setMode(1);
        }
    }
}
