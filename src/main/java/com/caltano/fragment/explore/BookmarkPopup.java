/*
 * Popup for naming and saving a bookmark of the current map view. onSnapshotReady scales the
 * snapshot, shows it, enables the name field and posts SNAPSHOT_EVENT. Typing a non-empty name
 * enables Save through NameNewlineWatcher. SaveClickListener then calls saveThumbnail and reads
 * the package-private snapshot, savedPath, nameInput, zoom and bounds fields, so setZoom and
 * setBounds must be called before Save is pressed.
 */
package com.caltano.fragment.explore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.util.BitmapUtils;
import com.caltano.util.LogUtils;
import com.caltano.view.popup.BasePopupWindow;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class BookmarkPopup extends BasePopupWindow implements GoogleMap.SnapshotReadyCallback
{
	
	private ImageView thumbnailView;
	EditText nameInput;
	
	Button saveButton;
	private Button cancelButton;
	
	Bitmap snapshot;
	/**
	 * Path of the thumbnail being written, set by saveThumbnail before the write;
	 * SaveClickListener reads it only after a successful save.
	 */
	String savedPath;
	
	float zoom;
	LatLngBounds bounds;
	
	private static int thumbnailSize;
	private int maxNameLength;
	private static String logTag = "com.rn.fragment.explore.BookmarkPopup";
	
	public BookmarkPopup(Context context) 
	{
		super(context);
		maxNameLength = 64;
		contentView = View.inflate(getContext(), R.layout.bookmark_popup, null);
		setContentView(contentView);
		thumbnailView = (ImageView) contentView.findViewById(R.id.thumbnail);
		nameInput = (EditText) contentView.findViewById(R.id.nameInput);
		cancelButton = (Button) contentView.findViewById(R.id.cancel);
		saveButton = (Button) contentView.findViewById(R.id.save);
		
		// Both the name field and Save start disabled, so Save stays off until onSnapshotReady
		// enables the field and a name is typed.
		nameInput.setEnabled(false);
		// The length filter caps the name at maxNameLength, 64 characters, for both typed and
		// pasted text.
		nameInput.setFilters(new InputFilter[] { 
					new InputFilter.LengthFilter(maxNameLength) 
				});
		nameInput.addTextChangedListener(new NameNewlineWatcher(this));
		
		cancelButton.setOnClickListener(new DismissClickListener(this));
		saveButton.setEnabled(false);
		saveButton.setOnClickListener(new SaveClickListener(this));
		thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.location_thumbnail_size);
		
		// animateIn() needs the mask and panel views of bookmark_popup; dismiss() needs animateIn().
		animateIn();
	}


	@SuppressLint("SimpleDateFormat")
	boolean saveThumbnail(Bitmap bitmap)
	{
		// Creates the location directory and a .nomedia marker in it when they are missing. The
		// marker keeps media scanners out of the folder, and a failure to create it is only
		// printed and does not stop the save.
		File locationFolder = new File(AppResources.getLocationDir());
		if (!locationFolder.exists())
		{
			locationFolder.mkdirs();
		}
		
		File noMediaContent = new File(AppResources.getLocationDir() + File.separator + ".nomedia");
		if (!noMediaContent.exists())
		{
			try 
			{
				noMediaContent.createNewFile();
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		
		// The name has millisecond resolution, so each save gets its own path.
		String currentDateAndTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		savedPath = locationFolder.getPath() + File.separator + currentDateAndTime + ".jpg";
		// Returns true once the stream closes without an exception. On either exception it shows a
		// short toast, logs a line and returns false, and savedPath still names the file it tried
		// to write.
		try 
		{
			File imageFile = new File(savedPath);
			FileOutputStream ostream = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, ostream);
			ostream.close();
			return true;
		} 
		catch (FileNotFoundException exception) 
		{
			Toast.makeText(context, "save location thumbnial failed: FileNotFoundException", Toast.LENGTH_SHORT).show();
			LogUtils.logErrorMessage(logTag, "file not found: " + exception.getMessage());
		} 
		catch (IOException e)
		{
			
			Toast.makeText(context, "save location thumbnial failed: IOException", Toast.LENGTH_SHORT).show();
			LogUtils.logErrorMessage(logTag, "error accessing file: " + e.getMessage());
		}
		
		return false;
	}

	public final void setZoom(float zoom)
	{
		this.zoom = zoom;
	}
	
	public final void setBounds(LatLngBounds bounds)
	{
		this.bounds = bounds;
	}
	
	@Override
	public void onSnapshotReady(Bitmap bitmap) 
	{
		// Scaled to a square of thumbnailSize, read from the location_thumbnail_size dimension;
		// this same bitmap is shown here and saved later.
		snapshot = BitmapUtils.scale(bitmap, thumbnailSize, thumbnailSize);
		thumbnailView.setImageBitmap(snapshot);
		nameInput.setEnabled(true);
		EventBus.getDefault().post(new BookmarkEvent(BookmarkEvent.SNAPSHOT_EVENT));
	}
}
