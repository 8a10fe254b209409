package com.caltano.fragment.post.camera;

import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the EXIF tags of a JPEG, from a file or from the bytes the camera delivered, through
 * android.media.ExifInterface. One of the load methods runs first; each one replaces what an
 * earlier one read. A missing file throws FileNotFoundException; a file without EXIF simply has
 * no tags, so the getters return null.
 */
public final class ExifReader {

    public static final String TAG_IMAGE_WIDTH = ExifInterface.TAG_IMAGE_WIDTH;
    public static final String TAG_IMAGE_LENGTH = ExifInterface.TAG_IMAGE_LENGTH;
    public static final String TAG_ORIENTATION = ExifInterface.TAG_ORIENTATION;
    /**
     * The picture's date and time; readLong gives it in milliseconds.
     */
    public static final String TIMESTAMP_TAG = ExifInterface.TAG_DATETIME;

    private ExifInterface exif;

    public void load(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    public void loadFile(String path) throws IOException {
        load(path);
    }

    public void setFilePath(String path) throws IOException {
        load(path);
    }

    public void setPath(String path) throws IOException {
        load(path);
    }

    public void parse(byte[] data) throws IOException {
        exif = new ExifInterface(new ByteArrayInputStream(data));
    }

    /**
     * null when the tag is absent.
     */
    public Integer getInt(String tag) {
        return exif.hasAttribute(tag) ? Integer.valueOf(exif.getAttributeInt(tag, 0)) : null;
    }

    public Integer readTagValue(String tag) {
        return getInt(tag);
    }

    /**
     * Reads a date-time tag ("yyyy:MM:dd HH:mm:ss", the device's local time) as milliseconds
     * since the epoch; null when the tag is absent or not a date.
     */
    public Long readLong(String tag) {
        String value = exif.getAttribute(tag);
        if (value == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(value);
            return Long.valueOf(date.getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The GPS position as {latitude, longitude}, or null when the picture has none.
     */
    public double[] getLatLng() {
        float[] latLng = new float[2];
        return exif.getLatLong(latLng) ? new double[]{latLng[0], latLng[1]} : null;
    }

    public double[] getGpsCoordinates() {
        return getLatLng();
    }

    /**
     * Clockwise degrees that turn the picture upright for an orientation tag value: 6 gives 90,
     * 3 gives 180, 8 gives 270; normal, mirrored and unknown values give 0.
     */
    public static int getRotationDegrees(short orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
