/*
 * Click handler for the empty series view: shows the refresh spinner and reloads page one, whose
 * callbacks later stop it.
 */
package com.caltano.fragment.post;

import android.view.View;

final class SeriesEmptyClickListener implements View.OnClickListener {

    final PostSeriesFragment owner;

    SeriesEmptyClickListener(PostSeriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.refreshLayout.setRefreshing(true);
        owner.reloadFirstPage();
    }
}
