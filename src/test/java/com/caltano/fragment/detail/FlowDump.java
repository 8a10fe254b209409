package com.caltano.fragment.detail;

import android.view.View;
import android.widget.TextView;

// TEMPORARY; deleted after use.
final class FlowDump {
    static void dump(View v, String ind) {
        if (v.getVisibility() == View.GONE) return;
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " sel=" + v.isSelected());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }
}
