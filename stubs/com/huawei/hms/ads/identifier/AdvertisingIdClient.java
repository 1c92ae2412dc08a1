/*
 * Stand-in for the Huawei ads identifier SDK's com.huawei.hms.ads.identifier.AdvertisingIdClient
 * (com.huawei.hms:ads-identifier, served by Huawei's repository only): there are no HMS services here, so the id
 * is never available and asking for it fails.
 */
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static boolean isAdvertisingIdAvailable(Context context) {
        return false;
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("HMS advertising id service is not available");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
