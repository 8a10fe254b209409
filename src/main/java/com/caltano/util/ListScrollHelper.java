/*
 * Scrolls a list to its top: a smooth scroll where the platform supports it, then a delayed
 * setSelection(0) 200 ms later to land exactly on the first row.
 */
package com.caltano.util;

import android.os.Build;
import android.widget.ListView;

public final class ListScrollHelper {
    
    public static void scrollListTo(ListView listView, int offset) {

        if (Build.VERSION.SDK_INT > 7) {
           // Always targets row 0 at offset 0; the offset argument is used only on API 7 and
           // below.
           listView.smoothScrollToPositionFromTop(0, 0);
        } else {
           listView.setSelection(offset);
        }
    }

	public static void scrollListToTop(ListView listView) {

		if (listView != null) {

			scrollListTo(listView, 0);

			listView.postDelayed(new ScrollToTopRunnable(listView),
					200L);
		}
	}
}
