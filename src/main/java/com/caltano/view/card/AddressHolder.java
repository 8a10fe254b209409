/*
 * Holds the two text views of an address card, found once and reused from the view's tag.
 */
package com.caltano.view.card;

import android.view.View;
import android.widget.TextView;

import com.caltano.R;

final class AddressHolder {
    TextView line1;
    
    TextView line2;
    
    public AddressHolder(final View view) {
        this.line1 = (TextView) view.findViewById(R.id.line1);
        this.line2 = (TextView) view.findViewById(R.id.line2);        
    }
}
