/*
 * Looks up street addresses for photo rows by id on a background thread and writes them back to
 * the photo table. For each id it reads the stored latitude and longitude and may swap in GPS
 * coordinates from the image's EXIF data. It then reverse-geocodes them and updates the row with
 * any address line, locality and country code that is not blank. The gathered results are logged
 * when the task finishes or is cancelled.
 */
package com.caltano.business.service.address;

import android.database.Cursor;
import android.location.Address;
import android.os.AsyncTask;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.fragment.post.camera.ExifReader;
import com.caltano.util.LocationUtils;
import com.caltano.util.LogUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddressTask extends AsyncTask<Object, Object, Object>{
	private final static String TAG = "AddressAsyncTask";
	private List<Long> ids;
	
	public AddressTask(Long id) {
		super();
		this.ids = new ArrayList<Long>();
		this.ids.add(id);
	}
	
	public AddressTask(List<Long> ids) {
		super();
		this.ids = ids;
	}

	private List<AddressResult> resolveAddresses() {
		// Null or empty ids return null, which both result callbacks treat as nothing to log.
		if (this.ids == null || this.ids.isEmpty()) {
			return null;
		}
		
		AppSettings settings = AppSettings.getInstance();
		String folder = AppResources.getCameraDir();
		final List<AddressResult> addresses = new ArrayList<AddressResult>();
		TableDao dao = new TableDao(App.getContext(), new PhotoTable());

		for (int i = 0; i < ids.size(); i++) {
			// Cancellation is checked once per id, so the current photo still finishes, and the
			// results gathered so far are returned.
			if (isCancelled()) {
				break;
			}

			Long _id = ids.get(i);
			LogUtils.logDebug(TAG, "doInBackground: _id = " + _id);
			double lat = 0;
			double lon = 0;

			boolean hasAddress = false;
			Address addr = null;
			PictureRecord pictureRecord = new PictureRecord();
			Cursor cursor = null;
			try {
				cursor = dao.query(PhotoQuery.byId(_id));
				if (cursor.moveToFirst()) {
					lon = cursor.getDouble(cursor.getColumnIndex("longitude"));
					lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
					// When no row matches, addr stays null, and that null is still passed to the
					// LocationUtils helpers and recorded as a result.
					if (settings.isCheckLocationFromExif()) {
						String file = cursor.getString(cursor.getColumnIndex("file"));
						LogUtils.logDebug(TAG, "doInBackground: file = " + file);
						try {
							ExifReader exifReader = new ExifReader();
							exifReader.load(folder + file);
							double[] latLng = exifReader.getLatLng();
							// Only EXIF coordinates are copied into the record; coordinates read
							// from the row are used for the lookup but not written back. If the
							// file cannot be read, the error is printed and the row's coordinates
							// are kept.
							if (latLng != null) {
								lat = latLng[0];
								lon = latLng[1];
								pictureRecord.setLongitude(String.valueOf(lon));
								pictureRecord.setLatitude(String.valueOf(lat));
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					LogUtils.logDebug(TAG, "doInBackground: lat = " + lat
							+ " lon = " + lon);
					
					addr = LocationUtils.reverseGeocode(App.getContext(),
							lat, lon);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			
			//update table
			final String addressLine = LocationUtils.joinAddressLines(addr);
			final String locality = LocationUtils.getAddressSummary(addr);
			final String countryCode = LocationUtils.getCountryCode(addr);
			// The row is updated only when at least one of the three parts passes its check, and
			// only those parts are set on the record, along with any EXIF coordinates.
			if (!LocationUtils.isBlankOrDefaultAddress(addressLine)) {
				hasAddress = true;
				pictureRecord.setAddress(addressLine);
			}

			if (!LocationUtils.isBlankOrDefaultAddress(locality)) {
				pictureRecord.setAddressObscure(locality);
				hasAddress = true;
			}

			if (!LocationUtils.isBlankOrDefaultCountry(countryCode)) {
				pictureRecord.setCountryCode(countryCode);
				hasAddress = true;
			}
			
			// A result is added for every id reached, even when nothing was stored.
			AddressResult addressResult = new AddressResult();
			addressResult.setAddressLine(addressLine);
			addressResult.setLocality(locality);
			addresses.add(addressResult);
			
			if (hasAddress) {
				dao.update(pictureRecord, PhotoQuery.byId(_id));
			}
		}
		
		return addresses;
	}
	
	protected void logAddresses(List<AddressResult> result) {
		super.onPostExecute(result);
		if (result != null && !result.isEmpty()) {
			for (int i = 0; i < result.size(); i++) {
				AddressResult address = result.get(i);
				LogUtils.logDebug(TAG, "onPostExecute:" + address.getAddressLine() + " ## " + address.getLocality());
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground returns the list from resolveAddresses;
		// logAddresses handles a null result.
		logAddresses((List<AddressResult>) result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return resolveAddresses();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		LogUtils.logDebug(TAG, "onCancelled");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCancelled(Object result) {
		// Receives what resolveAddresses returned before it stopped and logs it in the same format
		// as logAddresses.
		List<AddressResult> addresses = (List<AddressResult>) result;
		if (addresses != null && !addresses.isEmpty()) {
			for (int i = 0; i < addresses.size(); i++) {
				AddressResult address = addresses.get(i);
				LogUtils.logDebug(TAG, "onPostExecute:" + address.getAddressLine() + " ## " + address.getLocality());
			}
		}
	}
}
