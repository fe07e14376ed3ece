/*
 * Chooses one creative for a request by a weighted random draw. pickAd first lets the eligibility
 * checker reject the slot, then asks the AdSlotPlanner for per-creative readiness and keeps those
 * whose assets are complete or sufficient. It filters those again and draws among the survivors in
 * proportion to their weights. When nothing survives, it reports a stored pending error once,
 * falling back to NO_CACHED_AD.
 */
package adcache;

import app.ad.state.EligibilityChecker;
import app.ad.state.ErrorCode;
import app.ad.state.ImpressionLevel;
import app.ad.model.AdCreative;

import ad.cache.AdEligibilityChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import result.CacheResult;
import settings.DebugSettings;

public class AdSelector {

    public Random random;
    /**
     * Shared slot for an error to report on the next empty selection; pickAd clears it when it
     * reads it.
     */
    public AtomicReference pendingError;
    /**
     * Must be an AdEligibilityChecker: pickAd casts it, and another implementation throws
     * ClassCastException.
     */
    public EligibilityChecker cache;

    public AdSelector(EligibilityChecker cache, Random prng, AtomicReference pendingError) {
        this.cache = cache;
        this.random = prng;
        this.pendingError = pendingError;
    }

    public CacheResult pickAd(final AdRequestContext ctx, final long now) {
        AdRequest2 req = ctx.request;
        DebugSettings config = ctx.config;
        ErrorCode bail = ((AdEligibilityChecker) cache).validateSlot(req.tag, req.format, config);
        if (bail != null) {
            return CacheResult.fromErrorCode(bail);
        }

        final Map shown = ctx.slots.lastShown;
        EligibilityChecker src = this.cache;

        //Only select ads that are fully or sufficiently downloaded.
        List adInfo = new ArrayList();
        for (AdReadiness status : (List<AdReadiness>) ctx.slots.buildStatuses(ctx.request, src, now)) {
            final ImpressionLevel level = status.computeStatus();
            if ((level == ImpressionLevel.COMPLETE || level == ImpressionLevel.ENOUGH)) {
                adInfo.add(status);
            }
        }

        double total = 0;
        int tickets = 0;
        // Sized to all ready creatives, since tickets can never exceed that count; only the first
        // tickets entries are filled.
        double[] lower = new double[adInfo.size()];
        ArrayList outreachValues = new ArrayList();

        for (final AdReadiness status : (List<AdReadiness>) adInfo) {
            final AdCreative ad = status.creative;
            Long lastShown = (Long) shown.get(ad.videoUrl);
            long last = lastShown != null ? lastShown : 0;
            // Unplayable creatives, ones with weight 0, expired ones, ones outside every timing
            // window, excluded tags, exhausted impressions or a future lastShown are skipped.
            if (status.playable && status.sortOrder > 0 && ((AdEligibilityChecker) src).canLoad(ad, req.tag, req.format) && ad.expiryMs >= now && (ad.trackers == null || ad.trackers.size() <= 0 || inTimeFrame(ad, now)) && ((AdEligibilityChecker) this.cache).config.formats.contains(req.format) && (ad.excludedTags == null || !ad.excludedTags.contains(req.tag)) && (ad.includedTags == null || ad.includedTags.contains(req.tag)) && ((AdEligibilityChecker) this.cache).mediaConfig.countMatching(ad) < ad.maxImpressions && last <= now) {
                // Each kept creative owns the half-open range [lower, lower + sortOrder) of [0,
                // total); e.g. weights 2 and 3 give lower bounds 0 and 2 and a total of 5.
                lower[tickets] = total;
                outreachValues.add(ad);
                total += (double) status.sortOrder;
                ++tickets;
            }
        }

        if (tickets <= 0) {
            // getAndSet(null) consumes the pending error, so only one empty selection returns it.
            ErrorCode error = (ErrorCode) pendingError.getAndSet((ErrorCode) null);
            return CacheResult.fromErrorCode(error == null ? ErrorCode.NO_CACHED_AD : error);
        } else {
            // ticket lies in [0, total). With bounds 0 and 2 and a total of 5, ticket 1.5 stops at
            // index 0. Ticket 3.1 fails the test at index 0 and the loop ends at hi = 1, picking
            // the second creative. The last creative needs no upper-bound check because the scan
            // stops at tickets - 1.
            double ticket = random.nextDouble() * total;
            int lo = 0;
            for (int hi = tickets - 1; lo < hi; ++lo) {
                if (lower[lo] <= ticket && ticket < lower[lo + 1]) {
                    break;
                }
            }

            AdCreative winner = (AdCreative) outreachValues.get(lo);
            return CacheResult.success(winner);
        }
    }

    /**
     * True when now falls inside any timing window, start inclusive and end exclusive: for start
     * 100 and end 200, 100 matches and 200 does not. pickAd calls this only for non-empty lists.
     */
    private boolean inTimeFrame(AdCreative creative, long current) {
        boolean found = false;
        for (AdCreative.Timing timing : (List<AdCreative.Timing>) creative.trackers) {
            long start = timing.start;
            if (start <= current && current < timing.end) {
                found = true;
                break;
            }
        }
        return found;
    }
}
