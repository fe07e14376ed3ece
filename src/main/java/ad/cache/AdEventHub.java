package ad.cache;

import adcache.DetailedError2;

import app.ad.view.ResourceCacheManager;
import app.ads.image.Loader;

/**
 * Hears the players' errors on cached files: the creatives that use a file a player failed on are
 * dropped from the ad store, so they are not shown again from that file.
 */
public class AdEventHub {
    public final ResourceCacheManager adRequestor;

    public AdEventHub(ResourceCacheManager adRequestor) {
        this.adRequestor = adRequestor;
    }

    public void onError(Loader cache, DetailedError2 error) {
        adRequestor.invalidateEntry(cache);
    }
}
