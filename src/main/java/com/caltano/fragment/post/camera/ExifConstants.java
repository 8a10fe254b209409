package com.caltano.fragment.post.camera;

/**
 * One EXIF tag entry as held by an ExifIfd, and the rule for which IFD ids ExifData accepts.
 */
class ExifConstants {
    /**
     * ExifData keeps five IFD slots, ids 0 to 4.
     */
    private static final int IFD_COUNT = 5;

    static boolean isValidIfd(int ifdId) {
        return ifdId >= 0 && ifdId < IFD_COUNT;
    }
}
