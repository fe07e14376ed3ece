/*
 * Holds one creative's selection inputs and classifies how far its assets are loaded.
 * AdSlotPlanner builds these, and AdSelector calls computeStatus and keeps only creatives at
 * COMPLETE or ENOUGH.
 */
package adcache;

import app.ad.state.ImpressionLevel;
import app.ads.image.Loader;
import app.ad.model.AdCreative;
import app.ad.model.CachePlayerType;

import com.five_corp.ad.CreativeType;

import java.util.Iterator;
import java.util.List;

import result.CacheResult;

/**
 * Readiness of one creative: the creative, its selection weight, whether it may be
 * played, and the loaders of its main and other assets.
 */
public class AdReadiness {
    public final AdCreative creative;
    public final int sortOrder;
    public final boolean playable;
    public Loader mainSlot;
    public List otherSlots;

    public AdReadiness(final AdCreative creative, final long lastShown, final int sortOrder, final boolean playable, final Loader mainSlot, final List otherSlots) {
        this.creative = creative;
        this.sortOrder = sortOrder;
        this.playable = playable;
        this.mainSlot = mainSlot;
        this.otherSlots = otherSlots;
    }

    /**
     * Checks every secondary loader first: any one not ready gives NEVER, whatever the main
     * asset's state. With all secondaries ready, or none present, a ready main asset gives
     * COMPLETE. A movie on the partial-cache player with a player config gives ENOUGH when
     * checkCache succeeds with a value at least the threshold, e.g. 60 against threshold 50.
     * Everything else gives INSUFFICIENT.
     */
    public ImpressionLevel computeStatus() {
        Iterator iterator = otherSlots.iterator();
        Loader loader;
        do {
            if (!iterator.hasNext())
                if (mainSlot.isReady()) {
                    return ImpressionLevel.COMPLETE;
                } else {
                    if (creative.creativeType == CreativeType.MOVIE && creative.cacheType == CachePlayerType.PARTIAL_CACHE_PLAYER && creative.playerConfig != null) {
                        CacheResult cacheStatus = mainSlot.checkCache();
                        // The cast assumes checkCache returns an Integer value; a failed check
                        // falls through to INSUFFICIENT.
                        if (cacheStatus.ok && (Integer) cacheStatus.value >= creative.playerConfig.threshold) {
                            return ImpressionLevel.ENOUGH;
                        }
                    }
                    return ImpressionLevel.INSUFFICIENT;
                }
            loader = (Loader) iterator.next();
        } while (loader.isReady());
        return ImpressionLevel.NEVER;
    }
}
