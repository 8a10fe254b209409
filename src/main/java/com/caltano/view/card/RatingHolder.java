package com.caltano.view.card;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.caltano.R;
import com.caltano.view.widget.dynamic.CheckableImageView;

final class RatingHolder {
    CheckableImageView image;

    /** The card bound to this view last. */
    ShazamCard card;
    
    TextView title;

    TextView info;

    TextView footer;

    TextView subtitle;

    TextView extra;
    
    RatingBar ratingBar;
    
    /**
     * Caches seven child views, looked up once per inflated view. image and title must exist in
     * the view or those fields stay null.
     */
    public RatingHolder(final View view) {
        this.image = (CheckableImageView) view.findViewById(R.id.rating_image);
        this.title = (TextView) view.findViewById(R.id.rating_title);
        this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        this.info = (TextView) view.findViewById(R.id.info);
        this.ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
        this.extra  = (TextView) view.findViewById(R.id.extra);
        this.footer = (TextView) view.findViewById(R.id.footer);
    }
}
