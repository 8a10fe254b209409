/*
 * Click handler for the topic tabs' bottom bar that asks postHost to move to topic creation.
 */
package com.caltano.fragment.post;

import android.view.View;

final class CreateTopicClickListener implements View.OnClickListener {

    final PostTabsFragment owner;

    CreateTopicClickListener(PostTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.postHost.moveToCreateTopic();
    }
}
