/*
 * Turns an ad request into a ready creative slot and reports it to an event listener. requestAd
 * finds the media config and the slot whose id equals the request tag. A disabled slot goes to
 * selectAndCreateAd, which picks an ad locally. An enabled slot gets readiness statuses that are
 * handed to the request controller, whose Trackable callback checks eligibility, creates the slot
 * and, for fresh creatives, records it in the cache registry and posts preload and slot tasks.
 * Each slot this class creates goes through createAd, which registers it in the ad queue. The
 * static accessors give the anonymous callback access to the controller's fields.
 */
package ad.cache;

import app.ad.state.EligibilityChecker;
import app.ad.state.ErrorCode;
import app.ad.model.AdCreative;
import app.ad.view.AdRequestController;
import app.ad.view.EventListener;
import app.ad.view.ResourceCacheManager;
import app.ads.display.Trackable;

import adcache.AdReadiness;
import adcache.AdRequest2;
import adcache.AdRequestContext;
import adcache.AdSelector;
import adcache.CreativeSlot;

import data.FileIoCallback;

import preload.PreloadTask;
import preload.Preloader;
import slot.AdSlot;
import slot.AdSlotTask;

import settings.DebugSettings;
import r.SlotConfig;

import result.CacheResult;

import android.os.Handler;
import android.os.Looper;

import com.five_corp.ad.FiveAdFormat;

import java.util.Iterator;
import java.util.List;

public class AdDisplayController {
    static {
        // Runs once when the class is initialized; the string is discarded.
        AdDisplayController.class.toString();
    }

    public final AdSelector adSelector;
    public final AdRegistry adQueue;
    public final Preloader impressionTracker;
    public final AdSlot loadTracker;
    public final Handler mainHandler;
    public final ResourceCacheManager configSource;
    public final EligibilityChecker eligibilityChecker;
    public final AdCacheRegistry registry;

    public AdDisplayController(AdCacheRegistry registry, AdRegistry adQueue, EligibilityChecker checker, ResourceCacheManager config,
                               AdSelector adSelector, Preloader callback, AdSlot adSlot) {
        this.registry = registry;
        this.adQueue = adQueue;
        this.eligibilityChecker = checker;
        this.configSource = config;
        this.adSelector = adSelector;
        this.impressionTracker = callback;
        this.loadTracker = adSlot;
        // Bound to the main looper so that onSlotReady can deliver onCreativeReady on the UI
        // thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The slot is registered in the ad queue before it is returned, so the queue knows it before
     * any listener sees it.
     */
    public final CreativeSlot createAd(AdCreative creative, FiveAdFormat format) {
        final CreativeSlot ad = new CreativeSlot(creative, format);
        this.adQueue.register(ad);
        return ad;
    }

    public void requestAd(final AdRequestController requestController, final AdRequest2 request, final long connectTimeoutMs, final EventListener listener) {
        final AdRequestContext session = configSource.createSession(request);
        // Taken once and passed to buildStatuses as the reference time for every status.
        final long timer = System.currentTimeMillis();
        if (session.config == null) {
            // A missing media config fails at once; no statuses or callback are built.
            listener.onError(ErrorCode.AD_CHECK_ERROR_MEDIA_CONFIG_NOT_FOUND);
            return;
        }
        final String tag = request.tag;
        DebugSettings config = session.config;
        SlotConfig slot = null;
        // Linear scan; the first slot whose id equals the tag wins, so duplicate ids resolve to
        // the earliest entry in config.slots.
        Iterator localIterator = config.slots.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                break;
            }
            SlotConfig localSlotSetting = (SlotConfig) localIterator.next();
            if (localSlotSetting.id.equals(tag)) {
                slot = localSlotSetting;
                break;
            }
        }
        if (slot == null) {
            listener.onError(ErrorCode.AD_CHECK_ERROR_SLOT_CONFIG_NOT_FOUND);
            return;
        }
        // A disabled slot skips the load check and picks an ad locally. On that path onCreativeReady is
        // called directly, not posted to the main thread.
        if (!slot.enabled) {
            selectAndCreateAd(request, listener);
            return;
        }
        EligibilityChecker checker = this.eligibilityChecker;
        // Kept for the callback: the cached-result branch matches its key against these statuses'
        // video urls.
        final List<AdReadiness> slots = session.slots.buildStatuses(session.request, checker, timer);
        Trackable callback = new Trackable() {
            public void onLoadResult(h.LoadResult result) {
                // Ordinal 0 carries a creative, 1 carries a key to match against the statuses, 2
                // reports a server refusal; any other ordinal is ignored.
                switch (result.kind.ordinal()) {
                    case 0:
                        AdCreative creative = result.creative;
                        // The cast requires the injected EligibilityChecker to be an
                        // AdEligibilityChecker; any other implementation throws ClassCastException
                        // here.
                        if (!((AdEligibilityChecker) AdDisplayController.getEligibilityChecker(AdDisplayController.this)).canLoad(creative, request.tag, request.format)) {
                            listener.onError(ErrorCode.AD_CHECK_ERROR_SELECTED_FRESH_AD_CANNOT_BE_LOADED);
                            break;
                        } else {
                            CreativeSlot ad = AdDisplayController.newAdFor(AdDisplayController.this, creative, request.format);
                            // Only this path records the creative in the cache registry and posts
                            // the preload and slot tasks; the cached path below just creates the
                            // slot.
                            AdDisplayController.getRegistry(AdDisplayController.this).addEntry(creative);
                            Preloader impression = AdDisplayController.getImpressionTracker(AdDisplayController.this);
                            impression.handler.post(new PreloadTask(impression, ad));
                            AdSlot adSlot = AdDisplayController.getLoadTracker(AdDisplayController.this);
                            adSlot.handler.post(new AdSlotTask(adSlot, ad));
                            onSlotReady(ad);
                            break;
                        }
                    case 1:
                        FileIoCallback variant0Url = result.key;
                        AdCreative adCreative = null;
                        Iterator iter = slots.iterator();
                        while (true) {
                            if (!iter.hasNext()) {
                                break;
                            }
                            AdCreative candAdCreative = ((AdReadiness) iter.next()).creative;
                            // The first status whose creative video url equals the key is used; no
                            // match reports SELECTED_CACHED_AD_NOT_FOUND.
                            if (variant0Url.equals(candAdCreative.videoUrl)) {
                                adCreative = candAdCreative;
                                break;
                            }
                        }
                        if (adCreative == null) {
                            listener.onError(ErrorCode.AD_CHECK_ERROR_SELECTED_CACHED_AD_NOT_FOUND);
                            break;
                        } else {
                            if (!((AdEligibilityChecker) AdDisplayController.getEligibilityChecker(AdDisplayController.this)).canLoad(adCreative, request.tag, request.format)) {
                                listener.onError(ErrorCode.AD_CHECK_ERROR_SELECTED_CACHED_AD_CANNOT_BE_LOADED);
                            } else {
                                onSlotReady(AdDisplayController.newAdFor(AdDisplayController.this, adCreative, request.format));
                            }
                        }
                    // Case 1 falls through to this break, so it never reaches the case 2 error.
                    default:
                        break;
                    case 2:
                        listener.onError(ErrorCode.AD_CHECK_ERROR_AD_CHECK_SERVER_RESPONDS_NOT_TO_SHOW_AD);
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                listener.onError(errorCode);
            }

            @Override
            public void onSlotReady(final CreativeSlot slot) {
                // onCreativeReady is always posted to the main looper, so listeners on this path
                // receive it on the UI thread.
                AdDisplayController.getMainHandler(AdDisplayController.this).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCreativeReady(slot);
                    }
                });
            }
        };
        // Returns without waiting; results arrive later through the callback's onLoadResult or
        // onError.
        requestController.loadAds(request, slots, callback);
    }

    public void selectAndCreateAd(AdRequest2 request, EventListener callback) {
        // Builds its own session from the request and picks with the current time; on success the
        // selection value is cast to AdCreative.
        CacheResult selection = adSelector.pickAd(configSource.createSession(request), System.currentTimeMillis());
        if (selection.ok) {
            callback.onCreativeReady(createAd((AdCreative) selection.value, request.format));
        } else {
            callback.onError(selection.error.code);
        }
    }

    /**
     * These static helpers expose fields and createAd to the anonymous Trackable built in
     * requestAd.
     */
    public static Handler getMainHandler(AdDisplayController manager) {
        return manager.mainHandler;
    }

    public static CreativeSlot newAdFor(AdDisplayController manager, AdCreative creative, FiveAdFormat format) {
        return manager.createAd(creative, format);
    }

    public static EligibilityChecker getEligibilityChecker(AdDisplayController manager) {
        return manager.eligibilityChecker;
    }

    public static AdCacheRegistry getRegistry(AdDisplayController manager) {
        return manager.registry;
    }

    public static Preloader getImpressionTracker(AdDisplayController manager) {
        return manager.impressionTracker;
    }

    public static AdSlot getLoadTracker(AdDisplayController manager) {
        return manager.loadTracker;
    }
}
