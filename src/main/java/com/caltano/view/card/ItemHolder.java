/*
 * Holds the image and three text views of a picture card, looked up once per inflated view.
 * ItemCard keeps it in the view's tag and reuses it on every bind.
 */
package com.caltano.view.card;

import android.view.View;
import android.widget.TextView;

import com.caltano.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

final class ItemHolder {
    
    DynamicHeightImageView image;
    
    TextView title;
    
    TextView date;
    
    TextView description;
    
    public ItemHolder(final View view) {
        this.image = (DynamicHeightImageView) view.findViewById(R.id.image);
        this.title = (TextView) view.findViewById(R.id.title);
        this.date = (TextView) view.findViewById(R.id.date);
        this.description = (TextView) view.findViewById(R.id.description);
    }
}
