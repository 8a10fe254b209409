package com.caltano.fragment.post.camera;

import java.util.HashMap;
import java.util.Map;

/**
 * One EXIF IFD: its id, which is its slot in ExifData, and its tag entries by tag id.
 */
class ExifIfd {
    private final int id;
    private final Map<Short, ExifConstants> tags = new HashMap<Short, ExifConstants>();

    ExifIfd(int id) {
        this.id = id;
    }

    protected final int getId() {
        return id;
    }

    /**
     * null when the IFD has no entry for the tag.
     */
    protected final ExifConstants getTag(short tag) {
        return tags.get(tag);
    }

    /**
     * Equal when both have the same id and the same entries.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ExifIfd)) {
            return false;
        }
        ExifIfd other = (ExifIfd) obj;
        return other.id == id && other.tags.equals(tags);
    }

    @Override
    public final int hashCode() {
        return id;
    }
}
