/*
 * Links POIActivity's drawer layout to the action bar and handles the search menu item by opening
 * or closing the end drawer. Opening or closing a drawer invalidates the activity's options menu
 * so it is rebuilt.
 */
package com.caltano.activity.poi;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

import com.caltano.R;

final class POIDrawerToggle extends ActionBarDrawerToggle {
    final POIActivity activity;

    public POIDrawerToggle(final POIActivity activity, final Activity host, final DrawerLayout drawerLayout) {
        super(host, drawerLayout, R.drawable.search, R.string.open, R.string.open);
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(final View drawerView) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerOpened(final View drawerView) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerSlide(final View drawerView, final float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);

    }

    /**
     * Claims only the search item and returns false for every other item, including home, which
     * POIActivity then handles by finishing.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if ((item != null) && (item.getItemId() == R.id.right_search)) {
            if (activity.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                activity.drawerLayout.closeDrawer(GravityCompat.END);
            } else {
                activity.drawerLayout.openDrawer(GravityCompat.END);
            }
            return true;
        }
        return false;
    }
}
