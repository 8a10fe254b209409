package com.caltano.util;

import android.widget.ListView;

/**
 * Runnable that selects the list's first row when run; ListScrollHelper posts it 200 ms after
 * scrolling.
 */
final class ScrollToTopRunnable implements Runnable {

    private final ListView listView;

    ScrollToTopRunnable(ListView listView0) {
        this.listView = listView0;
    }

    @Override
    public final void run() {
        this.listView.setSelection(0);
    }
}
