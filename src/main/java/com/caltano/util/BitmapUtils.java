package com.caltano.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

/**
 * Bitmap helpers. The decoders turn encoded image bytes (e.g. a Base64-decoded page detail
 * preview) into a bitmap and return null when the bytes are not an image. Rotating and scaling
 * build a new bitmap and leave the source as it is, so a caller may keep using the source.
 */
public final class BitmapUtils {

    public static Bitmap decodeBitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Decodes a Base64 page detail preview; null when the text is not Base64 or not an image.
     */
    public static Bitmap decodeBase64(String base64) {
        try {
            return decodeBitmap(Base64.decode(base64, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap decodeBytes(byte[] data) {
        return decodeBitmap(data);
    }

    public static Bitmap toBitmap(byte[] data) {
        return decodeBitmap(data);
    }

    public static Bitmap fromBytes(byte[] data) {
        return decodeBitmap(data);
    }

    /**
     * Rotates clockwise by degrees. A null bitmap (e.g. a thumbnail that could not be loaded)
     * gives null, so callers can fall back afterwards.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        return rotate(bitmap, degrees);
    }

    /**
     * Scales to exactly width x height, filtered.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Scales each side by its factor, e.g. 0.5 and 0.5 halve both sides.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
