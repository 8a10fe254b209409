/*
 * Forwards each click to the owning TopicFragment2's descriptionView, passing along the clicked
 * view unchanged.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class DelegatingClickListener2 implements View.OnClickListener {
    private final TopicFragment2 owner;

    DelegatingClickListener2(TopicFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.descriptionView.onClick(view);
    }
}
