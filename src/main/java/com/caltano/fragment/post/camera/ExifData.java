/*
 * Holds parsed EXIF content: up to five IFDs indexed by their id, the image strips by index, the
 * thumbnail bytes and the byte order fixed at construction. Setters fill these slots in, the
 * getters look up an IFD or one of its tags, and equals compares all of them.
 */
package com.caltano.fragment.post.camera;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

final class ExifData {
    /**
     * Each IFD sits in the slot given by its own getId().
     */
    private final ExifIfd[] ifds = new ExifIfd[5];
    private final ByteOrder byteOrder;
    private final ArrayList<byte[]> strips = new ArrayList<byte[]>();
    private byte[] thumbnail;
    private static final byte[] ASCII_PREFIX = new byte[]{'A', 'S', 'C', 'I', 'I', 0, 0, 0};
    private static final byte[] JIS_PREFIX = new byte[]{'J', 'I', 'S', 0, 0, 0, 0, 0};
    private static final byte[] UNICODE_PREFIX = new byte[]{'U', 'N', 'I', 'C', 'O', 'D', 'E', 0};

    ExifData(ByteOrder order) {
        byteOrder = order;
    }

    /**
     * ifdType must be 0 to 4; returns null when that slot holds no IFD.
     */
    protected final ExifConstants getTagValue(short tag, int ifdType) {
        ExifIfd ifd = ifds[ifdType];
        return ifd == null ? null : ifd.getTag(tag);
    }

    protected final ExifIfd getIfd(int ifdType) {
        return ExifConstants.isValidIfd(ifdType) ? ifds[ifdType] : null;
    }

    /**
     * Pads with nulls up to the index, so with two strips stored, index 5 adds nulls at 2, 3 and 4
     * and then the strip.
     */
    protected final void setStrip(int index, byte[] strip) {
        if (index >= strips.size()) {
            for (int size = strips.size(); size < index; size++) {
                strips.add(null);
            }
            strips.add(strip);
        } else {
            strips.set(index, strip);
        }
    }

    protected final void setIfd(ExifIfd ifd) {
        // A second IFD with the same id replaces the first.
        ifds[ifd.getId()] = ifd;
    }

    protected final void setThumbnail(byte[] thumbnailBytes) {
        thumbnail = thumbnailBytes;
    }



    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || !(obj instanceof ExifData)) {
            return false;
        }

        ExifData e = (ExifData) obj;
        // Arrays.equals treats two null thumbnails as equal.
        if (e.byteOrder != byteOrder || e.strips.size() != strips.size() ||
                !Arrays.equals(e.thumbnail, thumbnail)) {
            return false;
        }
        for (int i = 0; i < strips.size(); i++) {
            if (!Arrays.equals(e.strips.get(i), strips.get(i))) {
                return false;
            }
        }
        // A pair of IFDs passes when both are the same reference, when the other object's slot is
        // empty, or when equals matches.
        for (int i = 0; i < 5; i++) {
            ExifIfd ifd1 = e.getIfd(i);
            ExifIfd ifd2 = getIfd(i);
            if (ifd1 == ifd2 || ifd1 == null || ifd1.equals(ifd2)) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }
}
