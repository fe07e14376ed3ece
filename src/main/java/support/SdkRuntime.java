package support;

import ad.cache.AppHolder;

import adcache.AdIntent;

/**
 * The SDK's runtime as the ad controllers reach it: the sound preference and the hand-over of a
 * clicked link, both kept by AppHolder.
 */
public class SdkRuntime {
    public static final SdkRuntime INSTANCE = new SdkRuntime();

    public static SdkRuntime getInstance() {
        return INSTANCE;
    }

    public boolean isSoundEnabled() {
        return AppHolder.get().isSoundEnabled();
    }

    public void launch(String key, AdIntent intent) {
        AppHolder.get().storeIntent(key, intent);
    }
}
