package adcache;

import com.five_corp.ad.FiveAdFormat;

/**
 * An ad request: its id, tag, format and whether it may be cached.
 */
public class AdRequest2 {

    /**
     * Holds the generated id from create, not the raw slot id passed to create.
     */
    public final String slotId;
    public final String tag;
    public final FiveAdFormat format;

    public final boolean cacheable;

    /**
     * Guards cacheKey so concurrent computeKey calls store only one value.
     */
    public final Object lock = new Object();
    public String cacheKey = null;

    public boolean initialized = false;

    public AdRequest2(String slotId, String tag, FiveAdFormat format, boolean cacheable) {
        this.slotId = slotId;
        this.tag = tag;
        this.format = format;
        this.cacheable = cacheable;
    }

    /**
     * Creates an ad request and assigns it a timestamped ID.
     */
    public static AdRequest2 create(final String slotId, final String tag, final FiveAdFormat format, final boolean cacheable) {
        // Example: slot "s1" and tag "t1" give an id like "s1-t1-5000-42". The last part ranges
        // from 0 to 999999.
        final String id = slotId + '-' + tag + '-' + System.currentTimeMillis() + '-' + (int) (Math.random() * 1000 * 1000);
        return new AdRequest2(id, tag, format, cacheable);
    }

    /**
     * Lazily computes and caches the SHA-256 key of the flag name and the request id.
     */
    public String computeKey(NamedFlag experiment) {
        synchronized (this.lock) {
            // The first caller's flag name fixes the key, and later calls with other flags return
            // that same key.
            if (this.cacheKey == null) {
                String result = HashUtil.sha256Base64(experiment.name + '-' + this.slotId);
                // A null hash is replaced by a fixed placeholder, so the method never returns
                // null.
                if (result == null) {
                    result = "00000000000000000000000000000000000000000000000";
                }

                this.cacheKey = result;
            }
        }
        return this.cacheKey;
    }
}
