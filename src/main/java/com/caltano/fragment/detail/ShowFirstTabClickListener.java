/*
 * Selects the hot tab of the owning TopicFragment2 when its adapter allows it: the tab states
 * flip, the adapter shows hot items and the grid is set to mode 2. Otherwise the click is ignored.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class ShowFirstTabClickListener implements View.OnClickListener {
    private final TopicFragment2 owner;

    ShowFirstTabClickListener(TopicFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.adapter.canShowHot()) {
            owner.tabHot.setSelected(true);
            owner.tabNew.setSelected(false);

            owner.adapter.showHot();
            owner.gridView.setMode(2);
        }
    }
}
