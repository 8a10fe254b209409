/*
 * Click handler for the series screen's bottom bar that asks postHost to move to series creation.
 */
package com.caltano.fragment.post;

import android.view.View;

final class CreateSeriesClickListener implements View.OnClickListener {

    final PostSeriesFragment owner;

    CreateSeriesClickListener(PostSeriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.postHost.moveToCreateSeries();
    }
}
