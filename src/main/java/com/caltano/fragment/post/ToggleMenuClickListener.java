/*
 * On click, hides the tooltip and orientation view, then toggles the fragment's loading view. The
 * zoom-out button's icon is swapped to match: the hamburger icon while the view is hidden and the
 * close icon while it is shown.
 */
package com.caltano.fragment.post;

import android.view.View;

import com.caltano.R;

final class ToggleMenuClickListener implements View.OnClickListener {
    final CameraFragment fragment;

    ToggleMenuClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setTooltipVisible(false);
        fragment.showOrientationView(false);

        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and makes the view
        // visible.
        if (fragment.loadingView.getVisibility() == View.VISIBLE) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.zoomOutButton
                    .setImageResource(R.drawable.ic_menu_hamburger);
        } else {
            fragment.loadingView.setVisibility(View.VISIBLE);
            fragment.zoomOutButton
                    .setImageResource(R.drawable.ic_menu_close_clear_cancel);
        }
    }
};
