package com.caltano.view.card;

import android.view.View;
import android.widget.TextView;

import com.caltano.R;
import com.caltano.view.widget.dynamic.CheckableImageView;

final class MiniHolder {
    CheckableImageView image;

    /** The card bound to this view last. */
    TopicCard card;
    
    TextView title;

    TextView info;

    TextView footer;

    TextView subtitle;

    TextView extra;
    
    /**
     * subtitle reads the title view and info reads the date view. title, extra and footer stay
     * null in a layout without those views.
     */
    public MiniHolder(final View view) {
        this.image = (CheckableImageView) view.findViewById(R.id.image);
        this.title = (TextView) view.findViewById(R.id.mini_title);
        this.subtitle = (TextView) view.findViewById(R.id.title);
        this.info = (TextView) view.findViewById(R.id.date);
        this.extra  = (TextView) view.findViewById(R.id.mini_extra);
        this.footer = (TextView) view.findViewById(R.id.mini_footer);
    }
}
