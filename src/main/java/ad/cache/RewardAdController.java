/*
 * Drives a video reward ad for one activity. The constructor takes shared collaborators from the
 * application's ad loader, onConfigLoaded builds the ad view once a slot arrives, and showIfLoaded
 * opens it full screen. The controller field holds the load state and the attached view, so a show
 * can only succeed after onConfigLoaded has attached a view.
 */
package ad.cache;

import adcache.CreativeSlot;
import adcache.DetailedError2;
import app.ad.view.AdController2;
import app.ad.view.AdLoader2;
import app.ad.view.BaseAdView;
import app.ad.view.CreativeCallback;
import app.ad.state.ErrorCode;
import app.ads.image.ImageLoader;
import app.ad.model.AdCreative;
import localcache.LocalCacheFileCollection;
import settings.DebugSettings;
import slot.AdSlot;
import state.StateStore;
import tracking.ViewTracker;

import android.app.Activity;

import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdState;

public class RewardAdController implements CreativeCallback {
    public static final FiveAdFormat FORMAT = FiveAdFormat.VIDEO_REWARD;
    public final Activity activity;
    public final Logger2 adConfig;
    public final AdSlot adSlot;
    public final AdEventHub cacheManager;
    public final LocalCacheFileCollection localCacheFiles;
    public final AdController2 controller;
    public final ViewTracker viewTracker;
    public final AdUpdateScheduler preloader;
    public final ImageLoader imageLoader;
    public final DebugSettings debugSettings;
    public final StateStore stateStore;

    public RewardAdController(Activity activity, String adId) {
        this.activity = activity;
        // Collaborators are read once, at construction, from the loader returned by AppHolder;
        // later reassignment of the loader's fields is not seen here.
        AdLoader2 loader = AppHolder.get().adLoader;
        this.adConfig = loader.configStore;
        this.adSlot = loader.renderWorker;
        this.cacheManager = loader.eventDispatcher;
        this.localCacheFiles = loader.workerThread;
        this.controller = new AdController2(activity, adId, FORMAT, null, false, loader);
        this.viewTracker = loader.clock;
        this.preloader = loader.eventBus;
        this.imageLoader = loader.adTracker;
        this.debugSettings = loader.adRequestor.debugSettings;
        this.stateStore = loader.retryPolicy;
    }

    @Override
    public void onConfigLoaded(CreativeSlot ad) {
        // A slot whose creative has no entry for this controller's slot id is rejected with a
        // no-config error, and no view is created.
        if (AdCreative.findByKey(ad.creative, getAdId()) == null) {
            this.controller.onError(new DetailedError2(ErrorCode.VIDEO_REWARD_CONTROLLER_NO_CONFIG), 0);
            return;
        }
        // The new view is attached to the controller, which is where showIfLoaded later reads it
        // from.
        BaseAdView view = BaseAdView.create(this.activity, this.adConfig, this.cacheManager, this.localCacheFiles, ad, this.adSlot, this.controller, this.viewTracker, this.preloader, this.imageLoader, this.debugSettings, this.stateStore, true);
        this.controller.attachView(view);
    }

    public String getAdId() {
        return this.controller.slotId;
    }

    /**
     * Returns false with no side effects unless the state is LOADED and the attached view can
     * still be retrieved. Otherwise it opens full screen from the view's current position and
     * returns true.
     */
    public boolean showIfLoaded() {
        AdController2 controller = this.controller;
        if (controller.getState() != FiveAdState.LOADED) {
            return false;
        }
        BaseAdView player = (BaseAdView) controller.playerRef.get();
        if (player == null) {
            return false;
        }
        controller.openFullScreen(player.getCurrentPosition());
        return true;
    }
}
