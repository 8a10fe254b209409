/*
 * Sets up process-wide state when Android creates the application. onCreate stores the application
 * context in a static field, loads the settings and initializes the shared ImageLoader, and
 * onTerminate saves the settings back. Static getters then hand other code that context and four
 * lazily built DisplayImageOptions sets. Each set decodes to the exact target size, honors EXIF
 * orientation and uses RGB_565 bitmaps. getContext and anything built on it need onCreate to have
 * run first, because until then the stored context is null.
 */
package com.caltano;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.caltano.business.image.TransitionDisplayer;

public class App extends Application {

	/**
	 * Set by the constructor, so the instance Android creates is the one getInstance returns;
	 * getInstance builds its own only when none exists yet.
	 */
	private static App instance;
	private static Context context;

	private static DisplayImageOptions defaultOptions;
	private static DisplayImageOptions avatarOptions;
	private static DisplayImageOptions centerInsideOptions;
	private static DisplayImageOptions noCacheOptions;

	public static App getInstance() {

		synchronized (App.lock) {

			if (App.instance == null) {
				App.instance = new App();
			}
		}

		return App.instance;
	}

	public static Context getContext() {
		return App.context;
	}

	/**
	 * Built on the first call, with the same object returned afterwards. The avatar and
	 * center-inside getters follow the same pattern and differ only in adding a
	 * TransitionDisplayer, the latter with CENTER_INSIDE scaling.
	 */
	public static DisplayImageOptions getDefaultOptions() {

		if (App.defaultOptions == null) {

			App.defaultOptions = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.EXACTLY)
					.considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Config.RGB_565)
					.build();
		}

		return App.defaultOptions;
	}

	public static DisplayImageOptions getAvatarOptions() {

		if (App.avatarOptions == null) {

			App.avatarOptions = new DisplayImageOptions.Builder()
					.displayer(new TransitionDisplayer())
					.imageScaleType(ImageScaleType.EXACTLY)
					.considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Config.RGB_565)
					.build();
		}

		return App.avatarOptions;
	}

	public static DisplayImageOptions getCenterInsideOptions() {

		if (App.centerInsideOptions == null) {

			App.centerInsideOptions = new DisplayImageOptions.Builder()
					.displayer(new TransitionDisplayer(ScaleType.CENTER_INSIDE))
					.imageScaleType(ImageScaleType.EXACTLY)
					.considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Config.RGB_565)
					.build();
		}

		return App.centerInsideOptions;
	}

	/**
	 * Differs from the other option sets in two ways: it resets the view before loading, and
	 * caches nothing.
	 */
	public static DisplayImageOptions getNoCacheOptions() {

		if (App.noCacheOptions == null) {

			App.noCacheOptions = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.considerExifParams(true).cacheInMemory(false).cacheOnDisk(false)
					.bitmapConfig(Config.RGB_565)
					.build();
		}

		return App.noCacheOptions;
	}

	/**
	 * Unlike the getters above, this builds a new options object on every call, because the
	 * loading drawable can differ for each caller.
	 */
	public static DisplayImageOptions createPlaceholderOptions(Drawable drawable) {

		return new DisplayImageOptions.Builder().showImageOnLoading(drawable)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Config.RGB_565)
				.build();
	}

	public App() {
		App.instance = this;
	}

	@Override
	public void onCreate() {

		super.onCreate();

		App.context = getApplicationContext();

		// Settings
		AppSettings.getInstance(getApplicationContext()).loadSettings(false);

		// ImageLoader
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());

		// Thread.NORM_PRIORITY is 5, so loader threads run at priority 3, below normal priority.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		// Only one decoded size of each image is kept in the memory cache, and WeakMemoryCache
		// lets the garbage collector reclaim bitmaps that nothing else still references.
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.memoryCache(new WeakMemoryCache());

		// 50 * 1024 * 1024 = 52,428,800 bytes; this size limit and the 100-file limit below both
		// apply to the disk cache.
		config.diskCacheSize(50 * 1024 * 1024);
		config.diskCacheFileCount(100);

		// LIFO starts the most recently queued request first, so newly requested images load ahead
		// of older ones still waiting.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);

		// Kept last so that every setting on config is in place before config.build() is passed on.
		ImageLoader.getInstance().init(config.build());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {

		super.onTerminate();

		// Writes back the settings that were loaded in onCreate, so changes made while the app ran
		// are kept.
		AppSettings.getInstance(getApplicationContext()).saveSettings();
	}

	private final static Object lock = new Object();
}
