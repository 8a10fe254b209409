/*
 * Supplies shared drawables, strings and external-storage paths, reading resources through
 * App.getContext(), so every method needs App.onCreate to have run. The two user icons switch to
 * an "_out" variant when the settings ask for alternate icons, and the directory getters append a
 * subfolder to one common root.
 */
package com.caltano;

import android.graphics.drawable.Drawable;
import android.os.Environment;

public final class AppResources {

	public final static Double DEFAULT_SIZE = (double) 200;

	public static int NO_VALUE = -1;
	public static int maxCount = 4;

	/**
	 * The flag is read from AppSettings on every call, so a changed setting takes effect the next
	 * time an icon is requested.
	 */
	public static Drawable getUserAvatarIcon() {

		return AppSettings.getInstance().useAlternateIcons()
				? App.getContext().getResources().getDrawable(R.drawable.ic_action_user_out)
				: App.getContext().getResources().getDrawable(R.drawable.ic_action_user);
	}

	public static Drawable getUserPhotoIcon() {

		return AppSettings.getInstance().useAlternateIcons()
				? App.getContext().getResources().getDrawable(R.drawable.ic_action_photo_out)
				: App.getContext().getResources().getDrawable(R.drawable.ic_action_photo);
	}

	public static Drawable getLocationIcon() {
		return App.getContext().getResources().getDrawable(R.drawable.ic_action_location);
	}

	public static String getAppName() {
		return App.getContext().getResources().getString(R.string.app_name);
	}

	/**
	 * Only builds the path string; nothing here creates the directory.
	 */
	public static String getCameraDir() {
		return getStorageRoot() + "Camera/";
	}

	public static String getLocationDir() {
		return getStorageRoot() + "Location/";
	}

	public static String getAvatarDir() {
		return getStorageRoot() + "Avatar/";
	}

	/**
	 * Directory paths end in "/" so file names can be appended directly. For example, with root
	 * /storage/emulated/0, getCameraDir() gives /storage/emulated/0/Caltano/Camera/.
	 */
	private static String getStorageRoot() {
		return Environment.getExternalStorageDirectory() + "/Caltano/";
	}
}
