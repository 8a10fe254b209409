/*
 * Caches the views of an editable picture card and attaches its listeners once per inflated view.
 * Each listener keeps a state reference that every bind re-points, so a recycled view edits
 * whichever card it shows now. The character limit comes from AppSettings: it seeds the counter
 * text, caps input through a LengthFilter and sizes the watcher.
 */
package com.caltano.view.card;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltano.AppSettings;
import com.caltano.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

final class EditableHolder {

    TextView counter;    
    
    DynamicHeightImageView image;
    
    EditText input;
    
    TextView title;
    
    TextView toggleButton;
    
    public CharCounterWatcher watcher = null;
    
    public ToggleClickListener clickListener = null;
    
    public SelectionTouchListener touchListener = null;
    
    public EditableHolder(final View view) {
        this.image = (DynamicHeightImageView) view.findViewById(R.id.image);        
        // The lookups do not follow the field names: input reads the title view, title reads the
        // date view and toggleButton reads the description view.
        this.input = (EditText) view.findViewById(R.id.title);
        this.counter = (TextView) view.findViewById(R.id.counter);        
        this.title = (TextView) view.findViewById(R.id.date);
        this.toggleButton = (TextView) view.findViewById(R.id.description);
        
        view.findViewById(R.id.contents).setOnClickListener(new HolderClickListener(this));
        
        this.clickListener = new ToggleClickListener();
        this.toggleButton.setOnClickListener(this.clickListener);
        
        int maxLength = AppSettings.getInstance().getMaxDescLength();
        this.counter.setText(String.valueOf(maxLength));
        this.input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        
        this.watcher = new CharCounterWatcher(maxLength);
        this.watcher.counter = this.counter; 
        this.input.addTextChangedListener(this.watcher);
        
        this.touchListener = new SelectionTouchListener();
        this.input.setOnTouchListener(this.touchListener);
    }
}
