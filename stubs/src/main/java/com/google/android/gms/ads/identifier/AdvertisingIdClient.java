// Stand-in for Google Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient (the served
// play-services-ads-identifier needs the Play runtime): answers as a phone without Google Play services, which has no
// advertising-id service to ask, so the lookup fails with an IOException.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services is not available on this device");
    }

    public static final class Info {
        private final String mId;

        public Info(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
