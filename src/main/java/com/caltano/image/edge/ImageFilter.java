/*
 * Takes an ImagePixels and returns the result, which may be the same object.
 */
package com.caltano.image.edge;

public interface ImageFilter {
    ImagePixels filter(ImagePixels imagePixels);
}
