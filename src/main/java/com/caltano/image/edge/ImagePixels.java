/*
 * Wraps a Bitmap as an int pixel array that filters read per channel and overwrite, then copies
 * into a separate ARGB_8888 output bitmap. The constructor loads the source pixels and swaps their
 * channels. getRed, getGreen and getBlue read from the swapped array, and setPixel writes raw
 * values in that same layout. Edits only appear in output after applyPixels is called. The array
 * is row-major, so pixel (x, y) sits at x + y * width; for example, (2, 1) at width 4 is index 6.
 */
package com.caltano.image.edge;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.IntBuffer;

public final class ImagePixels {

    private String format;
    private int width;
    private int height;

    public Bitmap source;
    public Bitmap output;

    protected int pixels[];

    public ImagePixels(Bitmap image) {
        super();
        this.source = image;
        this.format = "jpg";
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.output = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        this.loadPixels();
    }

    @Override
    public final Object clone() {
        // Re-reads the source bitmap, so pixel edits and output contents are not carried into the
        // copy.
        return new ImagePixels(this.source);
    }

    // Reads the source pixels and swaps red and blue, forcing full opacity.
    private void loadPixels() {
        this.pixels = new int[this.getWidth() * this.getHeight()];
        this.source.getPixels(this.pixels, 0, this.getWidth(), 0, 0,
                this.getWidth(), this.getHeight());

        for (int y = 0; y < this.getHeight(); ++y) {
            for (int x = 0; x < this.getWidth(); ++x) {
                int idx = x + y * this.getWidth();
                int r = (this.pixels[idx] >> 16) & 0xFF; // Red
                int g = (this.pixels[idx] >> 8) & 0xFF;  // Green
                int b = this.pixels[idx] & 0xFF;          // Blue

                this.pixels[idx] = r | (g << 8) | (b << 16) | (0xFF << 24);
            }
        }
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getRed(int x, int y) {
        // Reads bits 16 to 23 of the swapped value, which hold the source pixel's blue byte.
        int ret = (int) ((this.pixels[x + y*this.getWidth()] & 0xFF0000) >>> 16);
        return ret;
    }

    public final int getGreen(int x, int y) {
        int ret = (int) ((this.pixels[x + y*this.getWidth()] & 0xFF00) >>> 8);
        return ret;
    }

    public final int getBlue(int x, int y) {
        int ret = (int) ((this.pixels[x + y*this.getWidth()] & 0xFF));
        return ret;
    }

    public final void setPixel(int x, int y, int value) {
        this.pixels[x + y * this.source.getWidth()] = value;
    }

    public final void applyPixels() {
        IntBuffer buf = IntBuffer.wrap(this.pixels);
        this.output.copyPixelsFromBuffer(buf);
        ((Buffer) buf).clear();
    }
}
