package adcache;

import app.ad.state.EligibilityChecker;
import app.ads.image.Loader;
import app.ad.model.AdCreative;
import app.ad.model.CachePlayerType;

import com.five_corp.ad.CreativeType;
import com.five_corp.ad.FiveAdFormat;

import common.AdException;
import data.FileIoCallback;
import creative.FrequencyCap;

import ad.cache.AdEligibilityChecker;

import localcache.LocalCacheFileCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Constructs a list of AdReadiness objects for each creative.
 *
 * AdReadiness contains the information needed to tell whether a creative is
 * eligible for selection or not.
 */
public class AdSlotPlanner {
    /**
     * Maps are keyed by the creative key (FileIoCallback) for lastShown and by tag for frequencyCaps; frequencyCaps may
     * be null.
     */
    public final List creatives;
    public Map lastShown;
    public Map frequencyCaps;
    public final LocalCacheFileCollection cacheResolver;


    /**
     * Constructs an AdSlotPlanner.
     *
     * @param cacheResolver used to find the loaders of the creatives' assets.
     */
    public AdSlotPlanner(final List creatives, Map lastShown, Map frequencyCaps, final LocalCacheFileCollection cacheResolver) {
        this.creatives = creatives;
        this.lastShown = lastShown;
        this.frequencyCaps = frequencyCaps;
        this.cacheResolver = cacheResolver;
    }

    /**
     * Builds an AdReadiness for each creative, looking up the loaders of its assets.
     */
    public List buildStatuses(AdRequest2 req, EligibilityChecker config, long now) {
        ArrayList statuses = new ArrayList();
        Iterator iterator = creatives.iterator();
        while (iterator.hasNext()) {
            AdCreative ad = (AdCreative) iterator.next();
            // A creative that has never been shown counts as shown at time 0.
            Long lastShown = (Long) this.lastShown.get(ad.videoUrl);
            long last = lastShown != null ? lastShown : 0L;
            String tag = req.tag;
            FileIoCallback key = ad.videoUrl;
            int priority;
            // With no caps for the tag, every creative gets weight 1. With caps for the tag, only
            // listed creatives get a weight.
            if (!(frequencyCaps != null && frequencyCaps.get(tag) != null)) {
                priority = 1;
            } else {
                // A tag with caps that do not list this creative gives it no weight.
                Iterator capIterator = ((List) frequencyCaps.get(tag)).iterator();
                // The first cap with a matching key sets the weight, and later duplicates are
                // ignored.
                priority = 0;
                while (capIterator.hasNext()) {
                    FrequencyCap cap = (FrequencyCap) capIterator.next();
                    if (cap.key.equals(key)) {
                        priority = cap.count;
                        break;
                    }
                }
            }
            FiveAdFormat format = req.format;
            // The config must also be an AdEligibilityChecker, or this cast throws.
            AdEligibilityChecker ctr = (AdEligibilityChecker) config;
            // Full-cache movies are playable only if their main asset is ready in the checker's
            // cacheStore.
            boolean playable = ctr.isAdDisplayable(ad, now) && (ad.creativeType != CreativeType.MOVIE || ad.cacheType != CachePlayerType.FULL_CACHE_PLAYER || ctr.cacheStore.getLoader(ad.background).isReady()) && ctr.canLoad(ad, tag, format);
            LocalCacheFileCollection cache = cacheResolver;
            // Loaders come from cacheResolver, which may differ from the store used for
            // playability.
            Loader main = cache.getLoader(ad.background);
            ArrayList others = new ArrayList();
            for (AdException params : (List<AdException>) ad.trackedAssets) {
                // Reference comparison keeps the main asset out of the list even if it also
                // appears in trackedAssets.
                if (!(ad.background == params)) {
                    others.add(cache.getLoader(params));
                }
            }
            statuses.add(new AdReadiness(ad, last, priority, playable, main, others));
        }
        return statuses;
    }
}
