// stand-in for Amazon Publisher Services (com.amazon.device.ads.AdRegistration): registers the app key once.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    /**
     * This stub ignores the context and only records the key, unlike the Amazon SDK, which uses it
     * to initialise itself.
     */
    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new AdRegistration(appKey);
        }
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized String getAppKey() {
        return instance != null ? instance.appKey : null;
    }
}
