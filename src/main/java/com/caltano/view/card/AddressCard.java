/*
 * Shows an Android Address as a non-swipeable card with two text lines. The views are cached in an
 * AddressHolder kept in the view's tag, so recycled views skip the lookups.
 */
package com.caltano.view.card;

import android.content.Context;
import android.location.Address;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.internal.Card;
import com.caltano.R;

public final class AddressCard extends Card {

    private Address address;

    public AddressCard(Context context, Address address) {
        super(context, R.layout.card_address);
        
        this.setSwipeable(false);
        
        this.address = address;            
    }

    public final Address getAddress() {
        return this.address;
    }

    @Override
    public final int getType() {
        return 5;
    }

    @Override
    public final void setupInnerViewElements(ViewGroup parent, View view) {
        AddressHolder holder;        
        
        holder = (AddressHolder) view.getTag();
        if (holder == null) {
            holder = new AddressHolder(view);
            view.setTag(holder);
        }
        
        // First line goes to line1, the remaining lines are joined into line2
        StringBuffer buffer = new StringBuffer();
        // Reset first so a recycled view never keeps the previous address's first line. When the
        // address has no lines, getMaxAddressLineIndex is -1 and the loop does not run.
        holder.line1.setText("");
        for (int i = 0; i <= this.address.getMaxAddressLineIndex(); i++) {
            if (i == 0) 
                holder.line1.setText(this.address.getAddressLine(i));
            else {
                // The separator goes only between later lines. For lines "1 High St", "Leeds" and
                // "UK", line1 gets "1 High St" and line2 gets "Leeds, UK".
                if (i > 1)
                    buffer.append(", ");
                buffer.append(this.address.getAddressLine(i));
            }
                
        }
        holder.line2.setText(buffer.toString());        
    }
}
