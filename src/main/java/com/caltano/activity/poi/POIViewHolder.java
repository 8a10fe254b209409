/*
 * Keeps an item view's four child views so POIAdapter looks them up once per view.
 */
package com.caltano.activity.poi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltano.R;

final class POIViewHolder {

    final POIAdapter adapter;

    /**
     * findViewById returns null for an id the view lacks; POIAdapter.bindView checks all four
     * before use.
     */
    ImageView icon;
    TextView name;
    TextView subtitle;
    TextView address;

    public POIViewHolder(final POIAdapter adapter, final View view) {
        super();
        this.adapter = adapter;

        this.icon = (ImageView) view.findViewById(R.id.icon);
        this.name = (TextView) view.findViewById(R.id.name);
        this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        this.address = (TextView) view.findViewById(R.id.address);

    }

}
