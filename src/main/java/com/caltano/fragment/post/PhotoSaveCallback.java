/*
 * Handles the JPEG bytes from a capture. It writes them to a timestamped file, reads EXIF data for
 * location, size and rotation, decodes a downsampled preview, fills the fragment's pendingRecord,
 * and inserts it through the fragment. The location comes from EXIF GPS or else
 * LocationUtils.findBestLocation, and without either the shot is dropped. Write, read and location
 * failures show a toast, delete the file and reset the preview. After a successful insert the file
 * goes to the media scanner.
 */
package com.caltano.fragment.post;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.fragment.post.camera.ExifReader;
import com.caltano.util.BitmapUtils;
import com.caltano.util.LocationUtils;
import com.caltano.util.LogUtils;
import com.caltano.util.ViewUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

final class PhotoSaveCallback implements Camera.PictureCallback {
	final CameraFragment fragment;

	PhotoSaveCallback(CameraFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * A non-null bitmap posts the fade-out of the captured image view. In any case, with a live
	 * activity and capture button, a preview reset is also posted, so failure paths pass null to
	 * get only the reset.
	 */
	private void showPreview(Bitmap preview) {
		if (fragment.getActivity() != null && preview != null) {
			this.fragment.getActivity().runOnUiThread(
					new ShowPreviewRunnable(fragment));
		}

		if (fragment.getActivity() != null && fragment.captureButton != null) {
			fragment.getActivity().runOnUiThread(new PreviewRunnable(this));
		}
	}

	@Override
	public final void onPictureTaken(final byte[] data, Camera camera) {
		LogUtils.logDebug("Camera PictureCallback", "begin processing picture");
		AppSettings settings = AppSettings.getInstance(App.getContext());

		// The name has millisecond resolution, so shots in quick succession get their own files.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS")
				.format(new Date()) + ".jpg";
		// A new record replaces any earlier pending one and uses the timestamp as its file name.
		fragment.pendingRecord = new PictureRecord();
		fragment.pendingRecord.setFile(timeStamp);

		ViewUtils.ensureNoMediaDir(fragment.cacheDir, false);
		// The path is joined by plain concatenation, so cacheDir must already end with a path
		// separator.
		String fullexfilePath = fragment.cacheDir + timeStamp;

		// save the picture file right away; a file that could not be written drops the shot
		if (!CameraFragment.writeToFile(data, fullexfilePath)) {
			showPreview(null);
			Toast.makeText(App.getContext(), R.string.msg_file_save_error,
					Toast.LENGTH_SHORT).show();
			fragment.deleteCapturedFile();
			return;
		}

		// Cleared before decoding, so a failed decode leaves null instead of the previous shot's
		// bitmap.
		fragment.previewBitmap = null;

		String gpsLat = null;
		String gpsLng = null;
		Integer ww = null;
		Integer hh = null;
		int orientation = 0;
		try {
			ExifReader reader = new ExifReader();
			reader.parse(data);

			double[] gpsCoors = reader.getGpsCoordinates();
			// Only a two-element array is used; anything else falls through to the location
			// fallback below.
			if (gpsCoors != null && gpsCoors.length == 2) {
				gpsLat = String.valueOf(gpsCoors[0]);
				gpsLng = String.valueOf(gpsCoors[1]);
			}

			if (StringUtils.isBlank(gpsLat) || StringUtils.isBlank(gpsLng)) {
				Location thebestlocation = LocationUtils.findBestLocation(App
						.getContext());
				if (thebestlocation != null) {
					gpsLat = String.valueOf(thebestlocation.getLatitude());
					gpsLng = String.valueOf(thebestlocation.getLongitude());
				}
			}

			// With neither EXIF GPS nor a best known location, the shot is discarded and nothing
			// is inserted.
			if (StringUtils.isBlank(gpsLat) || StringUtils.isBlank(gpsLng)) {
				showPreview(null);
				Toast.makeText(App.getContext(), R.string.msg_cannot_get_location,
						Toast.LENGTH_SHORT).show();
				fragment.deleteCapturedFile();

				return;
			}
			// A null width or height triggers the bounds-only decode below.
			ww = reader.getInt(ExifReader.TAG_IMAGE_WIDTH);
			hh = reader.getInt(ExifReader.TAG_IMAGE_LENGTH);

			try {
				orientation = CameraFragment.exifRotation(reader);

				LogUtils.logDebug(
						"Camera PictureCallback",
						"decode byte data - exifRotation: " + orientation
								+ " w: " + ww + " h: " + hh);

				BitmapFactory.Options options = new BitmapFactory.Options();

				// inJustDecodeBounds reads only the image header to fill outWidth and outHeight
				// without allocating pixels. It is reset afterwards so the next decode produces a
				// real bitmap.
				if (ww == null || hh == null) {
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(data, 0, data.length, options);

					ww = options.outWidth;
					hh = options.outHeight;

					options.inJustDecodeBounds = false;
				}

				int inSampleSize = 1;
				// For example, a 1920x1080 shot meets the 1280 limit, so inSampleSize 4 decodes a
				// 480x270 preview, while a 1024x768 shot decodes at full size.
				if (ww >= 1280 || hh >= 1280) {
					inSampleSize = 4;
				}

				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inSampleSize = inSampleSize;

				fragment.previewBitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length, options);

				if (fragment.previewBitmap != null) {
					LogUtils.logDebug(
							"Camera PictureCallback",
							"BitmapFactory.decodeByteArray - w: "
									+ fragment.previewBitmap.getWidth()
									+ " , h: "
									+ fragment.previewBitmap.getHeight()
									+ " - byteCount: "
									+ fragment.previewBitmap.getByteCount());
				}

				// The preview is rotated by the EXIF angle; the record stores that angle
				// separately.
				if (fragment.previewBitmap != null && orientation != 0) {
					fragment.previewBitmap = BitmapUtils.rotateBitmap(
							fragment.previewBitmap, orientation);
				}

				// A failed decode only warns the user; the record is still saved with the measured
				// size.
				if (fragment.previewBitmap == null) {
					Toast.makeText(App.getContext(), R.string.msg_cannot_process_file,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception exc) {
				// Errors while decoding are only printed, and processing continues to save the
				// record, possibly without a preview.
				exc.printStackTrace();
			}
		} catch (IOException e1) {
			// An IOException while parsing EXIF discards the shot the same way a failed write
			// does.
			e1.printStackTrace();

			showPreview(null);
			Toast.makeText(App.getContext(), R.string.msg_error_reading_file,
					Toast.LENGTH_SHORT).show();
			fragment.deleteCapturedFile();
			return;
		}

		fragment.pendingRecord.setStatus(0);
		fragment.pendingRecord.setSelected(1);
		fragment.pendingRecord.setObscure(0);
		fragment.pendingRecord.setOrientation(orientation);
		// A missing width or height is stored as 0.
		fragment.pendingRecord.setWidth(ww == null ? 0 : ww);
		fragment.pendingRecord.setHeight(hh == null ? 0 : hh);

		// The timestamp and the capture time share a single clock reading.
		long now = System.currentTimeMillis();
		fragment.pendingRecord.setTimestamp(String.valueOf(now));
		fragment.pendingRecord.setCapTime(String.valueOf(now));

		fragment.pendingRecord.setLatitude(gpsLat);
		fragment.pendingRecord.setLongitude(gpsLng);

		App.getContext();
		// The address fields come from the Address last stored in AppSettings by reverse
		// geocoding, not from this photo's own coordinates.
		String addressSummaryStr = LocationUtils
				.getAddressSummary(AppSettings.getInstance().getAddress());

		App.getContext();
		String addresslinesStr = LocationUtils.getCurrentAddressLines();

		fragment.pendingRecord.setAddressObscure(addressSummaryStr);
		fragment.pendingRecord.setAddress(addresslinesStr);

		App.getContext();
		String countryCode = LocationUtils
				.getCountryCode(AppSettings.getInstance().getAddress());

		fragment.pendingRecord.setCountryCode(countryCode);

		fragment.pendingRecord.setAccessKey(settings.getAccessKey());

		// stores the captured picture in MediaStore
		fragment.pendingUri = fragment.insertPendingRecord();

		// A null Uri means the insert failed, so no media scan is started.
		if (fragment.pendingUri == null) {
			Toast.makeText(App.getContext(), R.string.msg_file_save_error,
					Toast.LENGTH_SHORT).show();
		} else {
			// scan the Gallery to (maybe) insert the new photo into the list
			MediaScannerConnection.scanFile(App.getContext(),
					new String[] { fullexfilePath },
					new String[] { "image/jpeg" }, new MediaScanListener(
							fragment.pendingUri));
		}

		// The review view is shown only when the record was inserted, a preview exists and
		// continuous shooting is off, and pendingRecord and pendingUri then stay set for that
		// review.
		if (fragment.pendingUri != null && fragment.previewBitmap != null
				&& !settings.isContinuousShot()) {
			fragment.showCaptured(true, fragment.previewBitmap);
		} else {
			// set the preview mode no matter what
			fragment.showCapturedBitmap(fragment.previewBitmap);
			showPreview(fragment.previewBitmap);

			// Cleared so the next capture starts without a leftover record.
			fragment.pendingRecord = null;
			fragment.pendingUri = null;

			LogUtils.logDebug("Camera PictureCallback",
					"end processing picture");
		}
	}
}
