/*
 * Rebuilds ConfigNotification objects from a Parcel through a two-argument constructor, and
 * allocates typed arrays of them for Android's Parcelable framework.
 */
package com.caltano.business.service.post;

import android.os.Parcel;
import android.os.Parcelable;

final class ConfigNotificationCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel src) {
		return new ConfigNotification(src, (byte) 0);
	}

	@Override
	public final Object[] newArray(int n) {
		return new ConfigNotification[n];
	}
}
