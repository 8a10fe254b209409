/*
 * Drawer toggle for MainActivity. Opening or closing the drawer invalidates the options menu so it
 * is rebuilt for the new drawer state. Each slide step first lets the base toggle update its
 * indicator, then passes the slide offset to MainActivity.scalePager so the pager scales along
 * with the drawer.
 */
package com.caltano.activity;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.caltano.R;

final class MainDrawerToggle extends ActionBarDrawerToggle {
	final MainActivity activity;

	public MainDrawerToggle(MainActivity activity, Activity menuActivity,
			DrawerLayout drawer) {
		// The same string resource serves as both the open and the close description.
		super(menuActivity, drawer, R.drawable.ic_drawer, R.string.app_name,
				R.string.app_name);
		this.activity = activity;
	}

	@Override
	public final void onDrawerClosed(View view) {
		this.activity.invalidateOptionsMenu();
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		this.activity.invalidateOptionsMenu();
	}

	@Override
	public final void onDrawerSlide(View drawerView, float slideOffset) {
		super.onDrawerSlide(drawerView, slideOffset);
		MainActivity.scalePager(this.activity, slideOffset);
	}
}
