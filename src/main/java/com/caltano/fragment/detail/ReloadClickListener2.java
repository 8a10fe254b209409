/*
 * Calls reload on the owning TopicFragment2's gridView for every click on the view it is attached
 * to.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class ReloadClickListener2 implements View.OnClickListener {
    private final TopicFragment2 owner;

    ReloadClickListener2(TopicFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.gridView.reload();
    }
}
