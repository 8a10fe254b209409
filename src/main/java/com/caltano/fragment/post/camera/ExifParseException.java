/*
 * A checked exception that only carries a message string.
 */
package com.caltano.fragment.post.camera;

public final class ExifParseException extends Exception {

    public ExifParseException(String s) {
        super(s);
    }
}
