/*
 * Keeps the remaining-characters counter and the bound item's description in step with an edit
 * field.
 */
package com.caltano.view.card;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class CharCounterWatcher implements TextWatcher {

    public EditState state;
    
    public TextView counter;
    
    private int maxLength = 512;
    
    public CharCounterWatcher(int limit) {
        this.maxLength = limit;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // The remaining count is clamped at zero: with a limit of 512 and 20 typed characters, the
        // counter shows 492. counter and state must both be set before any text change.
        int result = this.maxLength - s.length();
        
        this.counter.setText(String.valueOf(result < 0 ? 0 : result));
        this.state.item.setDescription(s.toString());
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }
}
