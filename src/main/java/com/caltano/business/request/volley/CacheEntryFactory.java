/*
 * Builds a Volley cache entry with no ETag and a zero TTL, so its soft and hard expiry both equal
 * the creation time and it is stale at once.
 */
package com.caltano.business.request.volley;

import com.android.volley.Cache;

public final class CacheEntryFactory {

    public static Cache.Entry createCacheEntry() {
        Cache.Entry entry = new Cache.Entry();
        final long now = System.currentTimeMillis();
        final long ttl = 0;
        entry.serverDate = 0;
        entry.etag = null;
        entry.softTtl = now + ttl;
        entry.ttl = entry.softTtl;
        return entry;
    }

}
