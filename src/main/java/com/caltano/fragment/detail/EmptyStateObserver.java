/*
 * Watches the owning TopicFragment2's adapter and shows footerView2 when the adapter reports zero
 * rows, hiding it otherwise. Only onChanged is handled, so an invalidation leaves the footer as it
 * was.
 */
package com.caltano.fragment.detail;

import android.database.DataSetObserver;
import android.view.View;

final class EmptyStateObserver extends DataSetObserver {
    private final TopicFragment2 owner;

    EmptyStateObserver(TopicFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        if (owner.adapter.getCount() == 0) {
            owner.footerView2.setVisibility(View.VISIBLE);
        } else {
            owner.footerView2.setVisibility(View.GONE);
        }
    }
}
