/*
 * Handles the login response in two steps: it ends the activity's series loading, then applies
 * signed remote settings. The dt payload is checked against a signature, Base64-decoded, stripped
 * of a fixed-length prefix and parsed as JSON, and each key is passed to AppSettings. When any
 * setting changes, the settings are committed and reloaded, which can post a BookmarkEvent and
 * clear the image loader's disk cache.
 */
package com.caltano.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.business.request.signer.RequestSigner;
import com.caltano.util.LogUtils;
import com.caltano.fragment.explore.BookmarkEvent;

import java.util.Iterator;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;

final class LoginResponseHandler extends EmptyResultListener {
		
		LoginResponseHandler(final MainActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * Delegates to the one-argument constructor; the byte argument is ignored.
		 */
		LoginResponseHandler(final MainActivity activity, final byte unused) {
			this(activity);
		}
		
		@Override
		public final void onResponse(final JSONObject result) {
			super.onResponse(result);
			MainActivity.finishSeriesLoading(activity);
			LogUtils.logInfo(MainActivity.class.getName(), result.toString());
			final String dt = result.optString("dt");
			final String sn = result.optString("sn");

			// A blank or missing sn returns here, after series loading has already been finished
			// above.
			if (StringUtils.isBlank(sn)) {
				return;
			}

			// verify the settings
			LogUtils.logInfo(MainActivity.class.getName(), sn);
			// The expected signature comes from RequestSigner.sign, applied to the upper-cased
			// device value plus a fixed suffix and to a fixed prefix plus dt. On a mismatch,
			// nothing is applied and no error is logged.
			final String expectedSn = RequestSigner.sign(
					AppSettings.getInstance(App.getContext()).getDev().toUpperCase() + "SIGNATURE_SALT_PLACEHOLDER", "SIGNATURE_SALT_PLACEHOLDER" + dt);
			LogUtils.logInfo(MainActivity.class.getName(), expectedSn);
			if (expectedSn.equals(sn)) {
				String settingText = "";
				try {
					final byte[] settingBytes = Base64.decodeBase64(dt.getBytes("UTF-8"));
					settingText = new String(settingBytes, "UTF-8");
				} catch (final Exception e) {
					LogUtils.logErrorMessage(MainActivity.class.getName(), e.toString());
					return;
				}
				LogUtils.logInfo(MainActivity.class.getName(), settingText);

				// Text shorter than 17 characters returns here. Exactly 17 passes this check but
				// leaves an empty string, which JSONObject rejects and the catch below logs.
				if (StringUtils.isBlank(settingText) || (settingText.length() < 17)) {
					return;
				}
				final String json = settingText.substring(17);
				try {
					final JSONObject settings = new JSONObject(json);
					boolean changed = false;
					final AppSettings appSettings = AppSettings.getInstance();
					final Iterator<?> keys = settings.keys();
					while (keys.hasNext()) {
						final String key = keys.next().toString();
						if (StringUtils.isNotBlank(key)) {
							final boolean ret = appSettings.setFromJson(
									key, settings);

							// Once any key reports a change, changed stays true, so a single
							// changed key is enough to commit.
							if (changed || ret) {
								changed = true;
							}
						}
					}

					// commitChanges runs before loadSettings(true), and the checks below read
					// AppSettings after that reload.
					if (changed) {
						appSettings.commitChanges();
						appSettings.loadSettings(true);

						if (appSettings.hasNewHotSpots()) {
							EventBus.getDefault().post(new BookmarkEvent(8));
						}

						// The disk cache is cleared only when the clear timestamp is newer than
						// the last one recorded. Recording it first stops the same timestamp from
						// clearing the cache again.
						if (appSettings
								.getUilDiskcacheLastClearTimestamp() < appSettings
								.getUilDiskcacheClearTimestamp()) {
							appSettings
									.setUilDiskcacheLastClearTimestamp(appSettings
											.getUilDiskcacheClearTimestamp());
							ImageLoader.getInstance().clearDiskCache();
						}
					}
				} catch (final JSONException e) {
					LogUtils.logErrorMessage(MainActivity.class.getName(), e.toString());
					return;
				}
			}
		}
		
		final MainActivity activity;
		
	} //End of class LoginResponseHandler
