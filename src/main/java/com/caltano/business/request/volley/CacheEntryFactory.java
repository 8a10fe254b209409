package com.caltano.business.request.volley;

import com.a.a.c;

public final class CacheEntryFactory {

    public static c createCacheEntry() {
        c entry = new c();
        final long now = System.currentTimeMillis();
        final long ttl = 0;
        entry.c = 0;
        entry.b = null;
        entry.e = now + ttl;
        entry.d = entry.e;
        return entry;
    }

}
