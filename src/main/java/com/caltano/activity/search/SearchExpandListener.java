/*
 * Makes a click on the search screen's empty view open SearchActivity's search field by
 * de-iconifying it.
 */
package com.caltano.activity.search;

import android.view.View;

final class SearchExpandListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchExpandListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.searchView.setIconified(false);
    }
}
