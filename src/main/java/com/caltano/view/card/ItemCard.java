/*
 * Binds a GeoPlace to a read-only picture card showing an image, title, relative date and getArea2
 * text. The views are cached in an ItemHolder stored in the view's tag. The image first shows a
 * small Base64 preview or the avatar icon. ImageLoader then replaces it with the picture fetched
 * from a URL built from the item id.
 */
package com.caltano.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.R;
import com.caltano.AppResources;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.util.BitmapUtils;
import com.caltano.util.RelativeDateFormatter;

import it.gmariotti.cardslib.library.internal.Card;

import org.apache.commons.lang.StringUtils;

public final class ItemCard extends Card {

    private GeoPlace item;
    
    public ItemCard(Context context, GeoPlace item, Card.OnCardClickListener onClickListener) {
        super(context, R.layout.card_picture);
        
        this.item = item;
        this.setSwipeable(false);
        if (onClickListener != null)
            this.setOnClickListener(onClickListener);
    }

    public final GeoPlace getItem() {
        return this.item;
    }
    
    public final void setItem(GeoPlace item) {
        this.item = item;
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final void setupInnerViewElements(ViewGroup parent, View view) {
        ItemHolder holder;        
        
        holder = (ItemHolder) view.getTag();
        if (holder == null) {
            holder = new ItemHolder(view);
            view.setTag(holder);
        }
        
        holder.image.setHeightRatio(1.0);

        // Picture adjustment
        String imageUrlOrNull = this.item.getId();
        // The tag holds the id shown last, so rebinding the same item skips the image work.
        // StringUtils.equals treats two nulls as equal, so a fresh view bound to an item with a
        // null id keeps the layout's image.
        boolean useImageLoader = !StringUtils.equals((String) holder.image.getTag(), imageUrlOrNull);
        if (useImageLoader) {
            holder.image.setTag(imageUrlOrNull);
            String micropic = this.item.getPageDetail();
            
            Bitmap bmp = null;
            // When not blank, the page detail is decoded as Base64. Invalid data leaves bmp null.
            if (StringUtils.isNotBlank(micropic)) {
                bmp = BitmapUtils.decodeBase64(micropic);
            }
            
            // A decoded bitmap with zero width or height counts as missing, and the avatar icon is
            // used instead.
            Drawable drawable = (bmp != null && bmp.getWidth() > 0 && bmp.getHeight() > 0)
                    ? new BitmapDrawable(App.getContext().getResources(), bmp) : AppResources.getUserAvatarIcon();
            
            // Cancelling before setting the placeholder stops a load started for an earlier item
            // on this recycled view from replacing it.
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageDrawable(drawable);
            // With a blank id, only the placeholder stays; otherwise the built URL is loaded over
            // it with the avatar display options.
            if (StringUtils.isNotBlank(imageUrlOrNull)) {
                imageUrlOrNull = PictureUrls.buildPicUrl(imageUrlOrNull, 3);
                ImageLoader.getInstance().displayImage(imageUrlOrNull, holder.image, App.getAvatarOptions());
            }
        }

        // Title adjustment
        String itemTitle = this.item.getDescription();
        // A blank title, a missing create time and a blank getArea2 each show "...", so a recycled
        // view never keeps an earlier item's text.
        if (StringUtils.isNotBlank(itemTitle))
            holder.title.setText(itemTitle);
        else
            holder.title.setText("...");
        
        // Date adjustment
        if (this.item.getCreateTime() != null) {                
            holder.date.setText(RelativeDateFormatter.formatRelativeDate(this.mContext, this.item.getCreateTime().longValue()));
        } else {
            holder.date.setText("...");
        }
        
        // Description adjustment
        if (StringUtils.isNotBlank(this.item.getArea2()))
            holder.description.setText(this.item.getArea2());
        else
            holder.description.setText("...");
    }

}
