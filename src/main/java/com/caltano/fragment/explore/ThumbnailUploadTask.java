/*
 * Uploads one bookmark's thumbnail in the background and reports the result to the gallery once
 * done. Success calls comfirmUploadThumbnail, and any other outcome calls markUploadFailed. The
 * upload URL joins the bookmark's info summary and subtitle, and the bookmark's title is passed as
 * the second argument.
 */
package com.caltano.fragment.explore;

import android.os.AsyncTask;

import com.caltano.AppSettings;
import com.caltano.util.LogUtils;
import com.caltano.util.NetworkUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

final class ThumbnailUploadTask extends AsyncTask
{
	ThumbnailUploadTask(BookmarkGallery gallery)
	{
		this.gallery = gallery;
	}
	
	private Boolean uploadThumbnails(MapPlaceInfo... bookmarks)
	{
		// Only the first bookmark is used. It is kept in a field so onPostExecute can pass it to
		// the gallery.
		bookmark = bookmarks[0];
		try
		{
			boolean success = false;
			int maxRetry = AppSettings.getInstance().getUploadRetryAmount();
			int curRetry = 0;
			// Retries up to getUploadRetryAmount times while the upload returns false. A retry
			// amount of 0 makes no attempt and reports failure, and any exception ends the retries
			// at once.
			while (!success && curRetry < maxRetry)
			{
				LogUtils.logDebug("upload url:", bookmark.getInfoSummary() + bookmark.getSubtitle());
				success = NetworkUtils.uploadPicture(new URL(bookmark.getInfoSummary() + bookmark.getSubtitle()), bookmark.getTitle());
				curRetry++;
			}
			return success;
		}
		catch (MalformedURLException e)
		{
			LogUtils.logErrorWithException("BookmarkGallery", "upload bookmark thumbnail MalformedURLException", e);
		}
		catch (IOException e)
		{
			LogUtils.logErrorWithException("BookmarkGallery", "upload bookmark thumbnail IOException", e);
		}
		
		return false;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return uploadThumbnails((MapPlaceInfo) params[0]);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		if (((Boolean)result).booleanValue())
		{
			gallery.comfirmUploadThumbnail(bookmark);
		} 
		else
		{
			gallery.markUploadFailed(bookmark);
		}
	}

	private MapPlaceInfo bookmark;
	final BookmarkGallery gallery;
}
