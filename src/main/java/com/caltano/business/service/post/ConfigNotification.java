/*
 * Carries the notification id, icon resource id, texts and an optional large bitmap for one
 * notification, and is passed as a Parcelable extra in the Intents that start the confirm service.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, with a flag
 * byte before the optional bitmap. loadLargeIcon or loadDefaultIcon fills the bitmap. The service
 * then changes the texts through the setters and reads them back while building notifications.
 */
package com.caltano.business.service.post;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.util.BitmapUtils;

class ConfigNotification implements Parcelable {

	public static final Creator<ConfigNotification> CREATOR = new ConfigNotificationCreator();

	/**
	 * Stays zero until BaseService.showNotification stores a fresh id.
	 */
	private int notificationId = 0;
	private int iconResId = R.drawable.ic_stat_up;
	private String title = "";
	private String contentText = "";
	private String subtitle = "";
	private String ticker = "";
	private String currentLabel = "";
	private String totalLabel = "";
	private boolean flagged = false;
	private Bitmap largeIcon = null;

	public ConfigNotification() {
	}

	private ConfigNotification(Parcel parcel) {
		this.notificationId = parcel.readInt();
		this.iconResId = parcel.readInt();
		this.title = parcel.readString();
		this.contentText = parcel.readString();
		this.subtitle = parcel.readString();
		this.ticker = parcel.readString();
		this.currentLabel = parcel.readString();
		this.totalLabel = parcel.readString();
		this.flagged = (parcel.readByte() == 1);
		// This byte tells whether a bitmap follows; 0 leaves largeIcon null.
		boolean galleryIcon = (parcel.readByte() == 1);
		if (galleryIcon) {
			largeIcon = Bitmap.CREATOR.createFromParcel(parcel);
		}
	}

	// Package-level access to the parcel constructor for the creator.
	ConfigNotification(Parcel parcel, byte unused) {
		this(parcel);
	}

	public final int getNotificationId() {
		return this.notificationId;
	}

	public final void setNotificationId(int id) {
		notificationId = id;
	}

	/**
	 * The file is decoded when thumbId is zero or the thumbnail lookup returns null. When thumbId
	 * is zero, a largeIcon that is already set is kept and no file is read.
	 */
	public final void loadLargeIcon(long thumbId, int rotation, String fileName) {
		if (thumbId != 0) {
			ContentResolver cr = App.getContext().getContentResolver();
			// MICRO_KIND asks MediaStore for its smallest thumbnail, and any rotation is applied
			// to the result afterwards.
			largeIcon = MediaStore.Images.Thumbnails.getThumbnail(cr, thumbId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
			if (rotation != 0) {
				largeIcon = BitmapUtils.rotate(largeIcon, rotation);
			}
		}

		if (largeIcon == null) {
			String filePath = AppResources.getCameraDir() + fileName;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image dimensions, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			// For example, a 4000 by 3000 photo has a side of at least 1280 and decodes at 1000 by
			// 750. A 1024 by 768 photo decodes at full size.
			int sampleSize = (options.outWidth >= 1280 || options.outHeight >= 1280) ? 4 : 1;
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inSampleSize = sampleSize;
			largeIcon = BitmapFactory.decodeFile(filePath, options);
			if (rotation != 0) {
				largeIcon = BitmapUtils.rotate(largeIcon, rotation);
			}
		}
	}

	public final void loadDefaultIcon(Context context) {
		largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
	}

	public final void setTitle(String t) {
		title = t;
	}

	public final int getIconResId() {
		return iconResId;
	}

	public final void setIconResId(int id) {
		iconResId = id;
	}

	public final void setContentText(String t) {
		contentText = t;
	}

	public final String getTitle() {
		return title;
	}

	public final void setSubtitle(String s) {
		subtitle = s;
	}

	public final String getContentText() {
		return contentText;
	}

	public final void setTicker(String t) {
		ticker = t;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setCurrentLabel(String s) {
		currentLabel = s;
	}

	public final String getTicker() {
		return ticker;
	}

	public final void setTotalLabel(String s) {
		totalLabel = s;
	}

	public final String getCurrentLabel() {
		return currentLabel;
	}

	public final String getTotalLabel() {
		return totalLabel;
	}

	public final Bitmap getLargeIcon() {
		return largeIcon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(notificationId);
		parcel.writeInt(iconResId);
		parcel.writeString(title);
		parcel.writeString(contentText);
		parcel.writeString(subtitle);
		parcel.writeString(ticker);
		parcel.writeString(currentLabel);
		parcel.writeString(totalLabel);
		parcel.writeByte((byte)(flagged ? 1 : 0));
		// The byte 1 or 0 must come before the bitmap, matching the order the constructor reads.
		if (largeIcon != null) {
			parcel.writeByte((byte)1);
			largeIcon.writeToParcel(parcel, 0);
		}
		else {
			parcel.writeByte((byte)0);
		}
	}
}
