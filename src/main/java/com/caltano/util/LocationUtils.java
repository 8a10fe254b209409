/*
 * Location helpers that read the AppSettings singleton for a stored location, address, last
 * coordinates and placeholder strings, and turn to the system LocationManager and Geocoder when
 * needed. findBestLocation feeds getLastLatLngString, reverseGeocode feeds
 * getCountryCode(Location), and joinAddressLines and getCountryCode combine in getAddressKey. When
 * nothing usable is found, the string methods return a placeholder from settings (unknown address,
 * country, nearby or location), and the isBlankOrDefault checks recognise those same placeholders.
 * Provider lookups treat IllegalArgumentException as no result instead of letting it propagate.
 */
package com.caltano.util;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.caltano.App;
import com.caltano.AppSettings;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class LocationUtils {

    /**
     * Asks the Geocoder for at most one match and returns it. It returns null when the list is
     * null or empty, or when the lookup throws anything at all, including an I/O failure; in that
     * last case the exception message is logged as a warning.
     */
    public static Address reverseGeocode(Context context, double latitude, double longitude) {
        Address result = null;
        Geocoder coder = new Geocoder(context);
        List<Address> list;
        try {
            list = coder.getFromLocation(latitude, longitude, 1);
        } catch (Throwable t) {
            LogUtils.logWarning("Geocoder getFromLocation", t.getMessage());
            // result is still null at this point, so a failed lookup and an empty one look the
            // same to callers.
            return result;
        }
        if (list != null && !list.isEmpty()) {
            result = list.get(0);
        }
        return result;
    }

    /**
     * A location saved in settings wins and the system is never asked. Otherwise, with GPS
     * enabled, it tries the last fix of the best enabled, no-cost, coarse provider, then GPS's own
     * last fix. The network provider's last fix is the final fallback, and it is also the only
     * source tried when GPS is off. The result may be null.
     */
    public static Location findBestLocation(Context context) {
        // Settings are read through the application context, while the LocationManager comes from
        // the context argument.
        AppSettings settings = AppSettings.getInstance(App.getContext());
        Location location = settings.getLocation();
        if (location == null) {
            try {
                final LocationManager locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    final Criteria criteria = new Criteria();
                    criteria.setCostAllowed(false);
                    criteria.setAccuracy(Criteria.ACCURACY_COARSE);

                    // The true flag limits the choice to enabled providers; a null or blank name
                    // skips straight to the GPS lookup.
                    final String provider = locationManager.getBestProvider(criteria, true);

                    if (StringUtils.isNotBlank(provider)) {
                        location = locationManager.getLastKnownLocation(provider);
                        if (location != null) {
                            return location;
                        }
                    }

                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        return location;
                    }
                }

                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (IllegalArgumentException e) {
                // An unknown provider name ends the search with null instead of throwing.
                e.printStackTrace();
                location = null;
            }
        }

        return location;
    }

    /**
     * Key for the stored address: its joined lines followed by the country code in parentheses,
     * for example "1 Main St,Springfield(US)". With no stored address, both parts come out as
     * placeholders.
     */
    public static String getAddressKey() {
        Address address = AppSettings.getInstance().getAddress();
        String addressString = joinAddressLines(address);

        return formatLabel(addressString, getCountryCode(address));
    }

    /**
     * A null address or a blank code gives the unknown-country placeholder; any other code is
     * upper-cased, so "us" becomes "US".
     */
    public static String getCountryCode(Address address) {
        AppSettings settings = AppSettings.getInstance();
        String countryCode = "";

        if (address == null) {
            countryCode = settings.getUnknownCountryCode();

        } else {
            countryCode = address.getCountryCode();

            if (StringUtils.isBlank(countryCode)) {
                countryCode = settings.getUnknownCountryCode();
            } else {
                countryCode = StringUtils.upperCase(countryCode);
            }
        }

        return countryCode;
    }

    /**
     * Country code of the place at the location, found by reverse geocoding. A null location, or
     * one the geocoder cannot place, gives the unknown-country placeholder.
     */
    public static String getCountryCode(Location location) {
        Address address = null;
        if (location != null) {
            address = reverseGeocode(App.getContext(), location.getLatitude(), location.getLongitude());
        }
        return getCountryCode(address);
    }

    /**
     * The system's last known fix: GPS first, then network. Unlike findBestLocation, the location
     * stored in settings is not consulted. Returns null when neither provider has a fix.
     */
    public static Location getLastKnownLocation(Context context) {
        Location location = null;
        try {
            final LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (IllegalArgumentException e) {
            // An unknown provider name is treated as no location, as in findBestLocation.
            e.printStackTrace();
            location = null;
        }
        return location;
    }

    /**
     * Returns "swLng:swLat:neLng:neLat:zoom" for a box around the location. With a null location
     * it uses the last stored coordinates, and if those fall outside ±90 latitude or ±180
     * longitude, or are NaN, it returns the unknown-nearby placeholder, which
     * isBlankOrDefaultLocation recognises.
     */
    public static String getBoundingBox(Location location) {
        final AppSettings settings = AppSettings.getInstance();
        double latitude;
        double longitude;

        if (location == null) {
            latitude = settings.getLastLatitude();
            longitude = settings.getLastLongitude();

            if (StringValidator.isValidLongitude(longitude)
                    && StringValidator.isValidLatitude(latitude)) {
                // OK
            } else {
                return settings.getUnknownNearby();
            }
        } else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        LatLng ne = null;
        LatLng sw = null;

        final LatLng centerLatLng = new LatLng(latitude, longitude);
        // The range passes through float before it widens to double, so it carries only float
        // precision.
        final double range = settings.getLocationNearbyRange().floatValue();
        // SphericalUtil takes the distance in metres and the heading in degrees clockwise from
        // north: 45 is the northeast corner and 225 the southwest, each at range metres from the
        // centre.
        ne = SphericalUtil.computeOffset(centerLatLng, range, 45);
        sw = SphericalUtil.computeOffset(centerLatLng, range, 225);

        final StringBuffer buf = new StringBuffer();
        // Each corner is written longitude first, the same order getLastLatLngString uses.
        buf.append(sw.longitude).append(":").append(sw.latitude);
        buf.append(":").append(ne.longitude).append(":").append(ne.latitude).append(":").append(
                settings.getLocationZoomLevel());
        return buf.toString();
    }

    /**
     * Puts "(countryCode)" right after the address with no space, so "Paris" and "FR" give
     * "Paris(FR)".
     */
    public static String formatLabel(String address, String countryCode) {
        final StringBuffer buf = new StringBuffer();
        buf.append(address).append("(").append(countryCode).append(")");
        return buf.toString();
    }

    /**
     * Decides whether a new fix should replace the current best one. A null new fix gives false
     * and a null current one gives true. The time gap, with its threshold from settings, decides
     * first. Inside that window, a more accurate fix wins, and a newer fix wins if it is no less
     * accurate, or if it comes from the same provider and is not worse by more than the accuracy
     * threshold.
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (location == null) {
            return false;
        } else if (currentBestLocation == null) {
            return true;
        }

        final AppSettings settings = AppSettings.getInstance();
        final int SIGNIFICANT_TIME_DELTA = settings.getSignificantlyNewer();
        final int ACCURACY_DELTA = settings.getSignificantlyLessAccurate();

        // Location times are in milliseconds. Example: with thresholds 120000 and 200, a fix 30 s
        // newer with accuracy 50 against 20 gives accuracyDelta 30. It is less accurate but not
        // significantly so, and it wins only when both fixes share a provider.
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > SIGNIFICANT_TIME_DELTA;
        boolean isSignificantlyOlder = timeDelta < -SIGNIFICANT_TIME_DELTA;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // The cast truncates toward zero, so gaps under one metre count as equal: 20.7 against
        // 20.2 gives 0, which is neither more nor less accurate.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > ACCURACY_DELTA;

        final String provider1 = location.getProvider();
        final String provider2 = currentBestLocation.getProvider();
        boolean isFromSameProvider = false;
        // Two null providers count as the same provider.
        if (provider1 == null) {
            isFromSameProvider = (provider2 == null);
        } else {
            isFromSameProvider = provider1.equals(provider2);
        }

        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * True for a blank value or the unknown-country placeholder that getCountryCode returns.
     */
    public static boolean isBlankOrDefaultCountry(String Country) {
        AppSettings settings = AppSettings.getInstance();
        boolean result = StringUtils.isBlank(Country)
                || StringUtils.equals(Country, settings.getUnknownCountryCode());

        return result;
    }
    
    /**
     * The joined lines of the address stored in settings, or the unknown-address placeholder when
     * none is stored.
     */
    public static String getCurrentAddressLines() {
        String addressLines = LocationUtils.joinAddressLines(AppSettings.getInstance().getAddress());
        return addressLines;
    }
    
    /**
     * Returns "lng:lat" from findBestLocation, so it may query the system. When that gives null it
     * uses the stored last coordinates, and when those are out of range or NaN it returns the
     * unknown-location placeholder.
     */
    public static String getLastLatLngString(final Context context) {
        final Location location = findBestLocation(context);
        double latitude;
        double longitude;

        if (location == null) {
            final AppSettings settings = AppSettings.getInstance();
            latitude = settings.getLastLatitude();
            longitude = settings.getLastLongitude();

            if (StringValidator.isValidLongitude(longitude)
                    && StringValidator.isValidLatitude(latitude)) {
                // OK

            } else {

                return settings.getUnknownLocation();
            }

        } else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        StringBuffer buf = new StringBuffer();
        buf.append(longitude).append(":").append(latitude);
        return buf.toString();
    }
    
    /**
     * Joins locality, sub-admin area, admin area and country name with commas, skipping blank
     * parts. For example, only "Ontario" and "Canada" give "Ontario,Canada". A null address, or
     * one with all four parts blank, gives the unknown-address placeholder.
     */
    public static String getAddressSummary(Address address) {
        final AppSettings settings = AppSettings.getInstance();
        String addressStr = "";

        if (address == null) {
            addressStr = settings.getUnknownAddress();
        } else {
            final StringBuffer buffer = new StringBuffer();
            LogUtils.logDebug("LocationUtils:getAddressObscureString", address.toString());

            final String city = address.getLocality();
            final String county = address.getSubAdminArea();
            final String province = address.getAdminArea();
            final String country = address.getCountryName();

            if (StringUtils.isNotBlank(city)) {
                buffer.append(city);
            }

            if (StringUtils.isNotBlank(county)) {
                // A comma is added only between parts, never at the start.
                if (buffer.length() > 0) {
                    buffer.append(",");
                }
                buffer.append(county);
            }

            if (StringUtils.isNotBlank(province)) {
                if (buffer.length() > 0) {
                    buffer.append(",");
                }
                buffer.append(province);
            }

            if (StringUtils.isNotBlank(country)) {
                if (buffer.length() > 0) {
                    buffer.append(",");
                }
                buffer.append(country);
            }

            if (buffer.length() > 0) {
                addressStr = buffer.toString();
            } else {
                addressStr = settings.getUnknownAddress();
            }
        }

        return addressStr;
    }
    
    /**
     * True for a blank value or the unknown-nearby placeholder that getBoundingBox returns.
     */
    public static boolean isBlankOrDefaultLocation(String location) {
        AppSettings settings = AppSettings.getInstance();
        boolean result = StringUtils.isBlank(location)
                || StringUtils.equals(location, settings.getUnknownNearby());

        return result;
    }
    
    /**
     * Joins non-blank address lines with commas and stops once the address-stops count from
     * settings is reached. For example, lines "A", "", "B", "C" with a limit of 2 give "A,B". A
     * null address, or a max index of -1 (no lines), gives the unknown-address placeholder, but
     * lines that are all blank give "".
     */
    public static String joinAddressLines(Address address) {
        String addressStr = "";
        final AppSettings settings = AppSettings.getInstance();

        if (address == null) {
            addressStr = settings.getUnknownAddress();

        } else {
            final int maxIndex = address.getMaxAddressLineIndex();
            if (maxIndex == -1) {
                addressStr = settings.getUnknownAddress();

            } else {
                final StringBuffer buffer = new StringBuffer();
                int count = 0;
                for (int i = 0; i <= maxIndex; i++) {
                    final String line = address.getAddressLine(i);

                    if (!StringUtils.isBlank(line)) {
                        if (buffer.length() > 0) {
                            buffer.append(",");
                        }
                        buffer.append(line);
                        count++;

                        // The check runs after each append, so a limit of zero or less still keeps
                        // the first non-blank line.
                        if (count >= settings.getAddressStopsNumber()) {
                            break;
                        }
                    }
                }
                addressStr = buffer.toString();
            }
        }
        return addressStr;
    }
    
    /**
     * True only when the system reports the network provider enabled; IllegalArgumentException
     * gives false.
     */
    public static boolean isNetworkProviderEnabled(Context context) {
        boolean result = false;

        try {
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            result = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }
    
    /**
     * True for a blank value or the unknown-address placeholder that joinAddressLines and
     * getAddressSummary return.
     */
    public static boolean isBlankOrDefaultAddress(String addressStr) {
        AppSettings settings = AppSettings.getInstance();
        boolean result = StringUtils.isBlank(addressStr)
                || StringUtils.equals(addressStr, settings.getUnknownAddress());

        return result;
    }
    
    /**
     * GPS counterpart of isNetworkProviderEnabled, with the same handling of
     * IllegalArgumentException.
     */
    public static boolean isGpsProviderEnabled(Context context) {
        boolean result = false;

        try {
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            result = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }
}
