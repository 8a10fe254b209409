/*
 * Flips an editable card's area toggle and records the new choice in the shared EditState.
 */
package com.caltano.view.card;

import android.view.View;
import android.widget.TextView;

final class ToggleClickListener implements View.OnClickListener {
    
    public EditState state; 
    
    ToggleClickListener() { }

    @Override
    public void onClick(View view) {
        final boolean selected = !view.isSelected();
        // Only checked changes, not originalChecked, so isChanged reports the toggle until
        // setChecked resets the baseline. A bind must set state before the first click.
        this.state.checked = selected;
        view.setSelected(selected);
        ((TextView) view).setText(selected ? this.state.item.getArea() : this.state.item.getArea2());
    }
}
