/*
 * Binds a GeoPlace to an editable card showing its photo from the camera folder, a description
 * field, a relative date and a toggle between two area labels. User edits flow through the
 * holder's watcher and toggle listener straight into the shared EditState. isChanged compares that
 * state with the baseline taken at construction or by setChecked. Focus goes to the card whose
 * position SelectionTouchListener stored last.
 */
package com.caltano.view.card;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.R;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.business.model.GeoPlace;
import com.caltano.util.RelativeDateFormatter;

import it.gmariotti.cardslib.library.internal.Card;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public final class EditableItemCard extends Card {

    private EditState state = new EditState(this);
    
    public EditableItemCard(Context context, GeoPlace item, Card.OnCardClickListener onClickListener) {
        super(context, R.layout.card_picture_edit);
        
        this.state.item = item;
        this.state.originalText = item.getDescription();
        
        this.setChecked(false);
        this.setSwipeable(false);        
        if (onClickListener != null)
            this.setOnClickListener(onClickListener);
    }

    /**
     * Sets both the current and the baseline check state, so calling it also clears any pending
     * check change.
     */
    public final void setChecked(boolean checked) {
        this.state.checked = checked;
        this.state.originalChecked = checked;
    }
    
    /**
     * Null and empty descriptions count as equal: a null baseline with a field typed into and then
     * cleared to "" is not a change.
     */
    public final boolean isChanged() {        
        return !StringUtils.equals(StringUtils.defaultString(this.state.item.getDescription()),
                StringUtils.defaultString(this.state.originalText))
                || this.state.checked != this.state.originalChecked;
    }
    
    public final GeoPlace getItem() {
        return this.state.item;
    }    

    public final String getText() {
        return this.state.item.getDescription();
    }

    public final boolean isChecked() {
        return this.state.checked;
    }

    /**
     * The card id must hold a decimal integer, or parsing throws NumberFormatException.
     */
    public final int  getPosition() {
        return Integer.parseInt(this.getId());
    }
    
    public final String getDetails() {
        return this.state.item.getExtra();
    }
    
    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final void setupInnerViewElements(ViewGroup parent, View view) {
        EditableHolder holder;        
        
        holder = (EditableHolder) view.getTag();
        if (holder == null) {
            holder = new EditableHolder(view);
            view.setTag(holder);
        }
        
        holder.image.setHeightRatio(1.0);

        // Picture adjustment        
        String photoRef = this.state.item.getSummary();
        String newImage = AppResources.getCameraDir() + photoRef;
        // The tag holds the file path shown last, so binding the same path again skips reloading.
        // The pending load is cancelled so that an earlier card's image cannot land on this
        // recycled view.
        boolean useImageLoader = !StringUtils.equals((String) holder.image.getTag(), newImage);
        if (useImageLoader) {
            holder.image.setTag(newImage);
            File file = new File(newImage);
            boolean displayImage = file.exists();
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            if (displayImage)
                ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), holder.image, App.getNoCacheOptions());
            else
                holder.image.setImageResource(R.drawable.unposted_picture_missing);
        }
        
        // Keep focus on the card whose input was touched last
        if (Integer.parseInt(this.getId()) == AppResources.NO_VALUE) {
            // Only the card whose position SelectionTouchListener stored last takes focus. Every
            // other bound view gives focus up, so focus does not follow a recycled view.
            holder.input.requestFocus();
        } else {
            holder.input.clearFocus();
        }
            
        // The state must be re-pointed before setText below, because setText fires the watcher. In
        // the other order, this card's text would be written into the previously bound item.
        holder.watcher.state = this.state;
        holder.touchListener.selectedPosition = Integer.parseInt(this.getId());
        
            String itemTitle = this.state.item.getDescription();
            if (!StringUtils.isBlank(itemTitle)) {
                holder.input.setText(itemTitle);
                // Puts the cursor at the end of the text. For a blank description, the field is
                // cleared instead.
                holder.input.setSelection(itemTitle.length());
            }
            else
                holder.input.getText().clear();
        
        // Date adjustment
        if (state.item.getCreateTime() != null) {                
            holder.title.setText(RelativeDateFormatter.formatRelativeDate(this.mContext, state.item.getCreateTime().longValue()));
        } else {
            holder.title.setText("...");
        }
        
        // button
        holder.clickListener.state = this.state;
        
        String oldAddress = this.state.item.getArea2();
        String selectedLabel = this.state.item.getArea();
        // The toggle is disabled when both labels are equal, two nulls included, because switching
        // would show the same text.
        if (StringUtils.equals(selectedLabel, oldAddress)) {
            holder.toggleButton.setEnabled(false);
        } else {            
            holder.toggleButton.setEnabled(true);
        }
        holder.toggleButton.setSelected(this.state.checked);
        
        if (StringUtils.isNotBlank(oldAddress)) {
            // Unchecked shows getArea2 and checked shows getArea. When getArea2 is blank, the
            // unknown-address label shows whatever the check state.
            holder.toggleButton.setText(!this.state.checked ? oldAddress : selectedLabel);
        } else {
            AppSettings settings = AppSettings.getInstance(App.getContext()); 
            holder.toggleButton.setText(settings.getUnknownAddress());
        }
    }

}
