package com.caltano;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

import com.c.a.a.a.b.c;
import com.c.a.b.a.e;
import com.c.a.b.a.h;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.b.f_2;
import com.c.a.b.i;
import com.caltano.business.image.TransitionDisplayer;

public class App extends Application {

	private static App instance;
	private static Context context;

	private static d_2 defaultOptions;
	private static d_2 avatarOptions;
	private static d_2 centerInsideOptions;
	private static d_2 noCacheOptions;

	/**
	 * The constructor already stores instance, so this builds an App only when Android has not
	 * created one yet. An App built here gets no onCreate from this code.
	 */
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
	 * Built on the first call, then reused.
	 */
	public static d_2 getDefaultOptions() {

		if (App.defaultOptions == null) {

			App.defaultOptions = new e_2()
					.a(e.EXACTLY)
					.d().a(true).e()
					.a(Config.RGB_565)
					.f();
		}

		return App.defaultOptions;
	}

	public static d_2 getAvatarOptions() {

		if (App.avatarOptions == null) {

			App.avatarOptions = new e_2()
					.a(new TransitionDisplayer())
					.a(e.EXACTLY)
					.d().a(true).e()
					.a(Config.RGB_565)
					.f();
		}

		return App.avatarOptions;
	}

	public static d_2 getCenterInsideOptions() {

		if (App.centerInsideOptions == null) {

			App.centerInsideOptions = new e_2()
					.a(new TransitionDisplayer(ScaleType.CENTER_INSIDE))
					.a(e.EXACTLY)
					.d().a(true).e()
					.a(Config.RGB_565)
					.f();
		}

		return App.centerInsideOptions;
	}

	/**
	 * Differs from the other option sets in two ways: the a().b().c() calls, and passing false
	 * where they pass true.
	 */
	public static d_2 getNoCacheOptions() {

		if (App.noCacheOptions == null) {

			App.noCacheOptions = new e_2()
					.a().b().c()
					.a(e.EXACTLY)
					.d().a(false).e()
					.a(Config.RGB_565)
					.f();
		}

		return App.noCacheOptions;
	}

	/**
	 * Not cached: each call builds new options around the given drawable.
	 */
	public static d_2 createPlaceholderOptions(Drawable drawable) {

		return new e_2().a(drawable)
				.a(e.EXACTLY)
				.d().a(true).e()
				.a(Config.RGB_565)
				.f();
	}

	public App() {
		App.instance = this;
	}

	@Override
	public void onCreate() {

		super.onCreate();

		// Set first so that AppResources and other static helpers can reach resources from here
		// on.
		App.context = getApplicationContext();

		// Settings
		AppSettings.getInstance(getApplicationContext()).loadSettings(false);

		// ImageLoader
		i config = new i(getApplicationContext());

		config.a();
		config.b();
		config.a(new c());
		config.a(new com.c.a.a.b.a.c());

		config.c();
		config.d();

		config.a(h.LIFO);

		// Kept last so that every setting on config is in place before config.e() is passed on.
		f_2.a().a(config.e());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {

		super.onTerminate();

		// Android does not call onTerminate on production devices, so this save runs only in
		// emulated processes.
		AppSettings.getInstance(getApplicationContext()).saveSettings();
	}

	private final static Object lock = new Object();
}
