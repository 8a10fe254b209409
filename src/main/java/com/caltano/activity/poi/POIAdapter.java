/*
 * Binds rows of the local POI table to list items showing an icon, name, subtitle and address, and
 * gives back a row's raw JSON for the activity's result. Each item view keeps a POIViewHolder in
 * its tag so its child lookups happen once per view. The icon first shows an image decoded from
 * base64 data in the row, or a default avatar, and is then replaced by a remote picture loaded by
 * place id.
 */
package com.caltano.activity.poi;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.business.model.MapViewport;
import com.caltano.util.BitmapUtils;

import org.apache.commons.lang.StringUtils;

public final class POIAdapter extends CursorAdapter {

    /**
     * Starts without a cursor and without auto-requery; the activity's loader supplies cursors
     * through changeCursor.
     */
    public POIAdapter(final Context context) {
        super(context, null, false);
    }

    /**
     * Returns the view holder attached to the view, creating and attaching one if missing.
     */
    private POIViewHolder viewHolderOf(final View view) {
        if (view == null) {
            return null;
        } else {
            POIViewHolder viewHolder = (POIViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new POIViewHolder(this, view);
                view.setTag(viewHolder);
            }
            return viewHolder;
        }
    }

    /**
     * Reads the json column of the row at position, or null when the cursor can't move there, e.g.
     * a position past the last row.
     */
    public final String getJsonAt(final int position) {
        if (mCursor.moveToPosition(position)) {
            return mCursor.getString(mCursor.getColumnIndex("json"));
        } else {
            return null;
        }
    }

    @SuppressWarnings({"boxing"})
    @Override
    public final void bindView(final View view, final Context context, final Cursor cursor) {
        POIViewHolder holder = viewHolderOf(view);
        // If the view lacks any of the four child views, the holder of a freshly inflated item
        // view is used instead, so the calls below have views to work on.
        if ((holder == null)
                || ((holder.icon == null) || (holder.name == null) || (holder.subtitle == null) || (holder.address == null))) {
            holder = viewHolderOf(this.newView(context, null, null));
        }

        final MapViewport item = MapViewport.fromCursor(cursor);
        final String placeId = item.getPlaceId();
        // The icon tag records which place it shows; when a reused view is bound to the same place
        // again, the icon and its pending load are left alone rather than reset to the
        // placeholder.
        if (!StringUtils.equals((String) holder.icon.getTag(), placeId)) {
            holder.icon.setTag(placeId);

            final String base64 = item.getPlaceDetail();

            Bitmap bitmap = null;
            if (StringUtils.isNotBlank(base64)) {
                bitmap = BitmapUtils.decodeBase64(base64);
            }

            Drawable icon;
            // A null or zero-size decode falls back to the default avatar.
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                icon = AppResources.getUserAvatarIcon();
            } else {
                icon = new BitmapDrawable(App.getContext().getResources(), bitmap);
            }

            // Cancels any load still running for this view's previous place so it can't overwrite
            // the new placeholder.
            ImageLoader.getInstance().cancelDisplayTask(holder.icon);

            holder.icon.setImageDrawable(icon);

            if (StringUtils.isNotBlank(placeId)) {

                ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(placeId, 2),
                        holder.icon,
                        App.getAvatarOptions());

            }

        }

        // Blank text fields are hidden with GONE so they take no space in the row.
        String name = item.getSummary();
        if (StringUtils.isNotBlank(name)) {
            holder.name.setText(name);
            holder.name.setVisibility(View.VISIBLE);
        } else {
            holder.name.setVisibility(View.GONE);
        }

        String subtitle = item.getDescription();
        if (StringUtils.isNotBlank(subtitle)) {
            holder.subtitle.setText(subtitle);
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }


        String address = item.getArea3();
        if (!StringUtils.isNotBlank(address)) {
            holder.address.setVisibility(View.GONE);
        } else {
            holder.address.setText(address);
            holder.address.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        final View view = View.inflate(context, R.layout.item_poi, null);
        return view;
    }
}
