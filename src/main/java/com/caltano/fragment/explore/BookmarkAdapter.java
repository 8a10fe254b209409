/*
 * Binds rows of a bookmark cursor to BookmarkItemView cells and offers lookups by position into
 * the same cursor. Each getter first moves the shared mCursor to the requested position and
 * returns null, or 0 for getStatus, when that position does not exist. bindView reads the status,
 * name and thumbnail columns and shows a status drawable in the photo view. It then loads a
 * picture into the status icon view through the image loader. When the thumbnail path is blank,
 * the name and picture URL come from the row parsed as GeoBounds instead.
 */
package com.caltano.fragment.explore;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.business.model.GeoBounds;
import com.caltano.business.request.signer.PictureUrls;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public final class BookmarkAdapter extends CursorAdapter
{	
	/**
	 * Display options with a placeholder made from the location icon; every displayImage call in
	 * bindView uses them.
	 */
	private DisplayImageOptions imageLoader;
	
	public BookmarkAdapter(Context context, Cursor cursor)
	{
		// The true flag asks CursorAdapter to requery automatically, so content changes refresh
		// the list.
		super(context, cursor, true);
		imageLoader = App.createPlaceholderOptions(AppResources.getLocationIcon());
	}
	
	public GeoBounds getBookmark(int position)
	{
		if (!mCursor.moveToPosition(position))
			return null;
		
		GeoBounds bean = GeoBounds.fromCursor(mCursor);
		return bean;
	}
	
	/**
	 * Returns 0 when the position is out of range, so that case cannot be told apart from a stored
	 * status of 0.
	 */
	public int getStatus(int position)
	{
		if (!mCursor.moveToPosition(position))
		{
			return 0;
		}
		
		return mCursor.getInt(mCursor.getColumnIndex("status"));
	}
	
	@Override
	public Object getItem(int position) 
	{
		return getBookmark(position);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) 
	{
		// A view that is not a BookmarkItemView gets a holder with null fields, so a fresh item
		// view is built to get usable ones.
		ViewHolder holder = viewHolderFor(view);
		if (holder == null || holder.photo == null || holder.statusIcon == null || holder.statusIcon == null)
		{
			view = newView(context, null, null);
			holder = viewHolderFor(view);
		}
		
		// Status 4 hides the photo, -1 and 5 show the fail and pending drawables, and any other
		// value shows the ok drawable. Each visible branch sets VISIBLE again because a recycled
		// view may have been hidden.
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		if (status == 4)
		{
			holder.photo.setVisibility(View.GONE);
		}
		else if (status == -1)
		{
			holder.photo.setImageResource(R.drawable.bookmark_status_fail);
			holder.photo.setVisibility(View.VISIBLE);
		}
		else if (status == 5)
		{
			holder.photo.setImageResource(R.drawable.bookmark_status_pending);
			holder.photo.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.photo.setImageResource(R.drawable.bookmark_status_ok);
			holder.photo.setVisibility(View.VISIBLE);
		}
		
		String summary = cursor.getString(cursor.getColumnIndex("name"));
		String path = cursor.getString(cursor.getColumnIndex("thumbnail"));
		String url;
		// With no stored thumbnail, the text and URL come from the parsed GeoBounds, and the URL
		// is built from its parent id with 1 as the second argument. If parsing gives null, only
		// the name column is shown and the URL stays null.
		if (StringUtils.isBlank(path))
		{
			GeoBounds bounds = GeoBounds.fromCursor(cursor);
			if (bounds == null)
			{
				holder.nameText.setText(summary);
				url = null;
			}
			else
			{
				holder.nameText.setText(bounds.getSummary());
				url = PictureUrls.buildPicUrl(bounds.getParentId(), 1);
			}
		}
		else
		{
			holder.nameText.setText(summary);
			url = Uri.fromFile(new File(path)).toString();
		}
		
		// The icon's tag holds the last URL, so rebinding with the same URL does not restart
		// loading. On a change the old task is cancelled first, so a late result cannot overwrite
		// the new image.
		String oldUrl = (String)holder.statusIcon.getTag();
		if (!StringUtils.equals(oldUrl, url))
		{
			holder.statusIcon.setTag(url);
			ImageLoader.getInstance().cancelDisplayTask(holder.statusIcon);
			ImageLoader.getInstance().displayImage(url, holder.statusIcon, imageLoader);
		}
	}


	/**
	 * Caches the holder in the view's tag, so the child views are looked up once per view.
	 */
	private static ViewHolder viewHolderFor(View view) 
	{
		if (view == null) 
		{
			return null;
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) 
		{
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}

	/**
	 * A blank location_id column falls back to the id of the row parsed as GeoBounds, and stays
	 * blank or null if parsing fails.
	 */
	public String getLocationId(int position) 
	{
		if (!mCursor.moveToPosition(position))
		{
			return null;
		}
		
		String id = mCursor.getString(mCursor.getColumnIndex("location_id"));
		if (StringUtils.isBlank(id))
		{
			GeoBounds bounds = GeoBounds.fromCursor(mCursor);
			if (bounds != null)
			{
				id = bounds.getId();
			}
		}
		
		return id;
	}

	public String getUuid(int position) 
	{
		if (!mCursor.moveToPosition(position))
		{
			return null;
		}
		
		return mCursor.getString(mCursor.getColumnIndex("uuid"));
	}


	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		return new BookmarkItemView(context);
	}


}
