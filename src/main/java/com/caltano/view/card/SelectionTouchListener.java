/*
 * Records which editable card's input was touched last, so the next bind can give that card focus.
 */
package com.caltano.view.card;

import android.view.MotionEvent;
import android.view.View;

import com.caltano.AppResources;

final class SelectionTouchListener implements View.OnTouchListener {

    public int selectedPosition = -1;
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Remember the position of the card whose input was touched
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // When the finger lifts, stores this card's position in AppResources.NO_VALUE, which
            // EditableItemCard reads when binding. Returning false lets the EditText still handle
            // the touch for the cursor and keyboard.
            view.performClick();
            AppResources.NO_VALUE = this.selectedPosition;
        }
        return false;
    }

}
