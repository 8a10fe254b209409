/*
 * Binds cursor rows, each read as a GeoPage, into grid items that show an image, a summary line, a
 * like count and a badge. The image first shows a bitmap decoded from the row's base64 page
 * detail, or a placeholder. It then loads a picture URL built from the parent id. The badge marks
 * rows modified after a stored mark time, and getJson and getGeoPage let callers read the row at a
 * position.
 */
package com.caltano.activity.poi;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.business.model.GeoPage;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.util.BitmapUtils;

import org.apache.commons.lang.StringUtils;

public final class POICursorAdapter extends CursorAdapter
{
	private String countLabel;
	
	public POICursorAdapter(Context context)
	{
		super(context, null, false);
		
		countLabel = context.getString(R.string.local_tips_likes_label);
	}
	
	/**
	 * Caches a POIViewHolder2 in the view tag, creating it the first time a view is seen.
	 */
	private final POIViewHolder2 getHolder(View itemView)
	{
		POIViewHolder2 holder = null;
		if(itemView != null)
		{
			holder = (POIViewHolder2)itemView.getTag();
			if(holder == null)
			{
				holder = new POIViewHolder2(this, itemView);
				itemView.setTag(holder);
			}
		}
		return holder;
	}
	
	public final String getJson(int position)
	{
		String result = null;
		if(mCursor.moveToPosition(position))
		{
			result = mCursor.getString(mCursor.getColumnIndex("json"));
		}
		return result;
	}
	
	public final GeoPage getGeoPage(int position)
	{
		GeoPage  result = null;
		if(mCursor.moveToPosition(position))
		{
			result = GeoPage.fromCursor(mCursor);
		}
		return result;
	}
	
	@Override
	public final void bindView(View view, Context context, Cursor cursor) 
	{
		POIViewHolder2 holder = getHolder(view);
		if(holder == null || holder.image == null || holder.title == null || holder.count == null)
		{
			view = newView(context, null, null);
			holder = getHolder(view);
		}
        GeoPage entity = GeoPage.fromCursor(cursor);
        // Sets the image height to half its width before any bitmap is shown.
        holder.image.setHeightRatio(0.5D);
        String id = entity.getParentId();
        String id2 = (String)holder.image.getTag();
        // The parent id kept in the image tag skips reloading when a recycled view already shows
        // this row's picture. A null id compared with a fresh, untagged view also counts as equal,
        // so the image is left untouched.
        if(!StringUtils.equals(id2, id))
        {
	    	holder.image.setTag(id);
	        Bitmap bitmap = null;
	        String pageDetail = entity.getPageDetail();
	    	if(StringUtils.isNotBlank(pageDetail))
	    	{
				bitmap = BitmapUtils.decodeBase64(pageDetail);
	    	}
	    	ImageLoader.getInstance().cancelDisplayTask(holder.image);
	        // A decoded bitmap with zero width or height is treated like a failed decode, and the
	        // placeholder is shown.
	        if(bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0)
	        {
	        	holder.image.setImageBitmap(bitmap);
	        }
	        else
	        {
	        	holder.image.setImageResource(R.drawable.image_loding_poi);
	        }
	        if(StringUtils.isNotBlank(id))
	        {
		    	String url = PictureUrls.buildPicUrl(id, 3);
	        	ImageLoader.getInstance().displayImage(url, holder.image, App.getAvatarOptions());
	        }
        }
        String title = entity.getSummary();
        if(StringUtils.isNotBlank(title))
        {
        	holder.title.setText(title);
        }
        else
        {
        	holder.title.setText("...");
        }
        Integer likes = entity.getCacheDuration();
        // Example: a value of 12 with label L shows "12 L"; a null or zero value hides the count.
        if(likes != null && likes.intValue() > 0)
        {
        	holder.count.setVisibility(View.VISIBLE);
        	holder.count.setText(new StringBuffer().append(likes).append(" ").append(countLabel).toString());
        }
        else
        {
        	holder.count.setVisibility(View.GONE);
        	holder.count.setText("...");
        }
        Long lastmodified = entity.getLastModifiedTime();
        AppSettings settings = AppSettings.getInstance();
		// A row shows the badge only when its last-modified time is later than the stored mark; a
		// null time, or one equal to the mark, hides it.
		if(lastmodified != null && settings.getHotSpotsLocalMarkValue() < lastmodified.longValue())
		{
			holder.badge.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.badge.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) 
	{
		return View.inflate(context, R.layout.listitem_category, null);
	}
}
