package app.ad.view;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import ad.cache.AdEventHub;
import ad.cache.AdUpdateScheduler;
import ad.cache.Logger2;
import adcache.CreativeSlot;
import app.ads.image.ImageLoader;
import localcache.LocalCacheFileCollection;
import settings.DebugSettings;
import slot.AdSlot;
import state.StateStore;

/**
 * The in-feed (inline) movie view that AdController drives: a MoviePlayerView2 reporting its
 * playback to the controller, whose taps on the creative are the ad's clicks. The controller puts
 * it into its container, lays its buttons over it there and sets its sound and replay through the
 * player fields.
 */
public class PlaybackView extends MoviePlayerView2 {

    public final AdController controller;

    /** Where the overlays, the install dialog and the in-feed links read the playback position: this view. */
    public final BaseAdView adState;

    public PlaybackView(Context context, Logger2 logger, AdEventHub eventHub, LocalCacheFileCollection resourceStore,
                        CreativeSlot slot, AdSlot adSlot, AdController controller, AdUpdateScheduler scheduler,
                        ImageLoader imageLoader, DebugSettings debugSettings, StateStore looperPool) {
        // Touchable, so taps on the creative reach the listener in callbackRef; plays when visible.
        super(context, logger, eventHub, resourceStore, slot, adSlot, controller, null, true, 200L, scheduler,
                imageLoader, debugSettings, looperPool, true);
        this.controller = controller;
        this.adState = this;
    }

    /**
     * The controller's buttons are this view's siblings in the controller's container: the
     * container is registered so none of them counts as covering the movie in the visibility check.
     */
    public void addOverlayViews() {
        ViewParent parent = getParent();
        if (parent instanceof View) {
            addTrackedView((View) parent);
        }
    }

    /**
     * Set into callbackRef: a tap on the creative is a click at the current playback position.
     */
    public class ProgressListener implements PositionObserver {
        @Override
        public void onProgressUpdate(BaseAdView view) {
            PlaybackView.this.controller.handleClick(view.getCurrentPosition());
        }
    }
}
