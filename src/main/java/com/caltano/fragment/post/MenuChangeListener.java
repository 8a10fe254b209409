package com.caltano.fragment.post;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * Keeps CameraFragment.menuKeptOpen in step with the action menu: set while it is expanded, so
 * the toggle button and hiding the photo view leave an open menu as it is.
 */
final class MenuChangeListener implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {

    final CameraFragment fragment;

    MenuChangeListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuExpanded() {
        fragment.menuKeptOpen = true;
    }

    @Override
    public void onMenuCollapsed() {
        fragment.menuKeptOpen = false;
    }
}
