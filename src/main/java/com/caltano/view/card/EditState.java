/*
 * Edit state that one card shares with the watcher and toggle listener bound to it; the original
 * fields are the baseline that isChanged compares against.
 */
package com.caltano.view.card;

import com.caltano.business.model.GeoPlace;

final class EditState {
    
    public GeoPlace item;
    
    public boolean checked;
    
    public String originalText;
    
    public boolean originalChecked;
    
    final EditableItemCard owner;
    
    EditState(EditableItemCard owner) {        
        this.owner = owner; 
        this.checked = false;
        this.originalChecked = false;
    }
}
