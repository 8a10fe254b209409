/*
 * Builds a cache key "index:pageSize" from the page size in AppSettings, so a different page size
 * gives a different key; for example, 3 with page size 20 gives "3:20".
 */
package com.caltano.util;

import com.caltano.AppSettings;

public final class CacheKeyUtils {

    public static String getVersionedKey(final int index) {
        final AppSettings settings = AppSettings.getInstance();
        final int pageSize = settings.getPageSize();
        final StringBuffer buffer = new StringBuffer();
        buffer.append(index).append(":").append(pageSize);

        return buffer.toString();
    }
}
