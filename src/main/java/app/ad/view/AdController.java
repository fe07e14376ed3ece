/*
 * Drives one ad slot from loading to close. It loads a creative through adLoader and keeps a
 * FiveAdState machine: NOT_LOADED to LOADING to LOADED to CLOSED, with any failure moving the
 * state to ERROR. Player callbacks arrive through PlaybackListener and become ad beacons, VAST
 * tracker URLs, MoatBridge events and tasks posted to the AdHolder listener's handler. The adState
 * field and the overlay views are guarded by lock, while the loaded ad, player, listener and
 * layout parameters sit in atomic references. loadAd must run first and showAd attaches the
 * player; most callbacks report an error through onLoaded when no ad is loaded yet.
 */
package app.ad.view;

import app.ad.state.ErrorCode;
import app.ad.model.AdCreative;
import app.ad.model.EndCardConfig;
import app.ad.model.LinkType;
import app.ads.config.tracking.BeaconType;
import app.ad.view.core.model.tracking.TrackingEvent;
import app.cache.moat.MoatBridge;
import app.ad.view.core.moat.MoatException;
import app.cache.moat.MoatState;
import app.ads.playback.ProgressTracker;
import app.ads.playback.ScreenMode;

import beacon.AdRequest2;
import beacon.TrackerGroup;

import ad.cache.AdDisplayController;
import ad.cache.AdHolder;
import ad.cache.AdViewHelper;
import ad.cache.AppHolder;
import ad.cache.CacheEventForwarder;
import ad.cache.CloseEventTask;
import support.ErrorTask;
import ad.cache.ErrorReporter;
import ad.cache.LayoutFactory;
import support.LoadedTask;
import ad.cache.Logger2;
import ad.cache.PauseEventTask;
import ad.cache.PlaybackTimeAdapter;
import support.RecoveredTask;
import runtime.RedirectTask;
import ad.cache.ReplayTask;
import ad.cache.ResumeEventTask;
import ad.cache.SafeTask;
import ad.cache.SoundSettings;
import ad.cache.StallNotifier;
import ad.cache.StartEventTask;
import ad.cache.ViewabilityCallback;

import adcache.AdIntent;
import adcache.CreativeSlot;
import adcache.DetailedError2;

import event.EventTracker;
import timing.TimeInfo;
import event.TimedTracker;

import com.five_corp.ad.CreativeType;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdListener;
import com.five_corp.ad.FiveAdState;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Receives the player's PlaybackListener callbacks, so those methods may run off the main thread;
 * fireAdEvent and releaseAd reach the main thread through handler.
 */
public class AdController implements PlaybackListener {

    public static final String TAG = "a.b.a.nb";

    public final Context context;

    /**
     * Logger2 passed to every ProgressTracker built in initTrackers.
     */
    public final Logger2 adSession;

    public final String slotId;

    public final FrameLayout container;

    /**
     * Holds the pending sound preference, the updating flag that beginLoad consumes, and the
     * cached video entries that fireImpression and onVolumeChange remove or mark permanent.
     */
    public final ResourceCacheManager trackingManager;

    /**
     * Chosen in loadAd to either request a new creative or select one already available.
     */
    public final AdDisplayController adLoader;

    public final Transport adCache;

    /**
     * Sends ad beacons, raw VAST URLs and error beacons, and is asked via requestAds to fetch more
     * ads after impressions, view-through and load starts.
     */
    public final AdRequestController beaconSender;

    public final boolean measurementEnabled;

    /**
     * Stays null until initTrackers stores the creative; most callbacks treat null as an error and
     * report it through onLoaded.
     */
    public final AtomicReference<CreativeSlot> loadedAd = new AtomicReference<>(null);

    /**
     * Built once per controller from the app id, slot id and format, and attached to every beacon
     * and error beacon.
     */
    public final adcache.AdRequest2 sessionData;

    /**
     * Bound to the main looper whatever thread constructs the controller, so posted releaseAd,
     * tracker start and MoatBridge dispatch always run on the UI thread.
     */
    public final Handler handler;

    public final AtomicReference<PlaybackView> playbackView = new AtomicReference<>(null);

    public final AtomicReference<AdHolder> listener = new AtomicReference<>(null);

    public final AtomicReference<AdLayoutHelper> displayParams = new AtomicReference<>(null);

    /**
     * Defaults to true; mirrored into the player's playWhenReady and reported in every beacon.
     */
    public final AtomicBoolean soundEnabled = new AtomicBoolean(true);

    /**
     * Guards adState, the three overlay view fields and the read-modify-write of the pending sound
     * settings.
     */
    public final Object lock = new Object();

    /**
     * Grows by the creative's timed trackers in onAdLoaded and is scanned on each
     * fireTrackingEvent call.
     */
    public final List<TimedTracker> trackingBeacons = new ArrayList<>();

    /**
     * Events in this set are sent every time they occur, so repeated clicks, pauses, resumes and
     * rewinds each produce a request.
     */
    public final Set<TrackingEvent> unthrottledEvents = new HashSet<>(
            Arrays.asList(TrackingEvent.CLICK_BEACON, TrackingEvent.REWIND, TrackingEvent.PAUSE, TrackingEvent.RESUME)
    );

    /**
     * For each throttled event, the URLs already sent; a URL enters the set on its first send.
     */
    public final EnumMap<TrackingEvent, Set<String>> firedEvents = new EnumMap<>(TrackingEvent.class);

    /**
     * Makes the VIEW_THROUGH beacon and VT_100 trackers fire once even if view-through is reported
     * again after a replay.
     */
    public boolean viewThroughFired = false;

    /**
     * Null until initTrackers runs, yet onTimeUpdate, onSeek, onTick, onStateChange and
     * onVolumeChange call it without a check, so they need the ad to have been loaded first.
     */
    public TrackerGroup progressTracker = null;

    /**
     * Highest volume seen by onTimeUpdate, starting at 0 and never lowered; sent with every
     * beacon.
     */
    public double maxVolume = 0;

    /**
     * Read and written only under lock.
     */
    public FiveAdState adState = FiveAdState.NOT_LOADED;

    /**
     * Non-null means measurement is active; set in startEventTracking and reset to null when
     * creating it fails.
     */
    public MoatBridge.MoatTracker eventTracker = null;

    /**
     * The three quartile flags are set once each in onStateChange.
     */
    public boolean firstQuartileFired = false;

    public boolean midPointFired = false;

    public boolean thirdQuartileFired = false;

    /**
     * Overlay views; a null field means the view is not in the container, which lets
     * layoutOverlays add it again after removeOverlays.
     */
    public View topLeftButton = null;

    public View topRightButton = null;

    public FrameLayout bottomRightLayout = null;

    /**
     * When set, refreshSound redraws its view instead of the bottom-right layout; replay clears
     * and drops it.
     */
    public AdLayoutable activeRenderer = null;

    public AdController(
            Context context,
            String slotId,
            FiveAdFormat format,
            FrameLayout container,
            AdLoader2 adCtx
    ) {
        // Collaborators are copied from adCtx once, so a controller stays tied to that context for
        // its whole life.
        this.context = context;
        this.adSession = adCtx.configStore;
        this.slotId = slotId;
        this.container = container;
        this.trackingManager = adCtx.adRequestor;
        this.adLoader = adCtx.adProcessor;
        this.adCache = adCtx.adSource;
        this.beaconSender = adCtx.adSession;
        this.measurementEnabled = adCtx.registered;
        this.sessionData = adcache.AdRequest2.create(adCtx.config.appId, slotId, format, false);
        // The handler is created here from the main looper, independent of the caller's thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void setSoundEnabled(boolean enabled, FrameLayout layout) {
        // The pending settings object is fetched, changed and saved under lock so two concurrent
        // toggles do not each build a fresh SoundSettings and lose the other's write.
        synchronized (lock) {
            SoundSettings s = (SoundSettings) this.trackingManager.pendingUserConfig.get();
            // With no pending settings yet, a new SoundSettings is created, so the first toggle
            // still gets saved.
            if (s == null) {
                s = new SoundSettings();
            }
            s.soundSetting = enabled ? AdCreative.FlagState.ENABLED : AdCreative.FlagState.DISABLED;
            this.trackingManager.saveUserConfig(s);
        }

        // The player and indicator are updated outside the lock, after the preference is stored.
        applySoundState(enabled, layout);
    }

    /**
     * Builds the progress trackers for a newly loaded creative, in order: start event via
     * PlaybackTimeAdapter, end event via ViewabilityCallback, then one CacheEventForwarder tracker
     * per event type. Every tracker gets the creative's video URL.
     */
    public void initTrackers(CreativeSlot loadedAd) {
        // The ad is stored before any tracker exists, so callbacks fired by the trackers already
        // find loadedAd set.
        this.loadedAd.set(loadedAd);
        List<ProgressTracker> trackers = new ArrayList<>();
        final ProgressTracker impressionEvent = new ProgressTracker(this.adSession, loadedAd.creative.startTracker.eventType, new PlaybackTimeAdapter(this), loadedAd.creative.videoUrl);
        final ProgressTracker viewableImpressionMetrics = new ProgressTracker(this.adSession, loadedAd.creative.endTracker.eventType, new ViewabilityCallback(this), loadedAd.creative.videoUrl);
        List<ProgressTracker> trackingMetricsList = new ArrayList<>();
        for (TimeInfo timeInfo : loadedAd.creative.getEventTypes()) {
            final ProgressTracker trackingAnalytics = new ProgressTracker(this.adSession, timeInfo, new CacheEventForwarder(this), loadedAd.creative.videoUrl);
            trackingMetricsList.add(trackingAnalytics);
        }
        trackers.add(impressionEvent);
        trackers.add(viewableImpressionMetrics);
        trackers.addAll(trackingMetricsList);

        // Replaces any earlier group, so trackers from a previous creative stop receiving time
        // updates.
        this.progressTracker = new TrackerGroup(trackers);
    }

    /**
     * Handles the viewable impression. It sends a VIMP beacon stamped with the end tracker's event
     * type, fires VIEWABLE_IMPRESSION tracker URLs and then asks for more ads.
     */
    public void onViewableImpression(int playhead) {
        CreativeSlot adObject = this.loadedAd.get();
        if (adObject == null) {
            this.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIEWABLE_IMPRESSION), playhead);
        } else {
            AdRequest2 beacon = this.createBeacon(BeaconType.VIMP, playhead);
            beacon.timing = adObject.creative.endTracker.eventType;
            this.beaconSender.sendAdBeacon(beacon);
            this.fireTrackingEvent(TrackingEvent.VIEWABLE_IMPRESSION);
            this.beaconSender.requestAds();
        }
    }

    /**
     * Called when a timed event is reached. The ad beacon goes out only if the creative maps this
     * timeInfo to an EventTracker, but every VAST URL registered for the timing is sent
     * regardless.
     */
    public void onPlayTimeBeacon(long playhead, TimeInfo timeInfo) {
        CreativeSlot adObject = this.loadedAd.get();
        if (adObject == null) {
            this.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_PLAY_TIME_BEACON), (int) playhead);
        } else {
            // A null result means this timing has no ad beacon of its own, only VAST URLs.
            EventTracker timeBeacon = adObject.creative.findEndCardOf(timeInfo);
            if (timeBeacon != null) {
                AdRequest2 beacon = this.createBeacon(timeBeacon.beaconType, playhead);
                beacon.timing = timeInfo;
                this.beaconSender.sendAdBeacon(beacon);
            }
            for (TimedTracker entry : adObject.creative.trackersOf(timeInfo)) {
                this.beaconSender.sendVastBeacon(entry.url);
            }
        }
    }

    public void startActivity(Intent intent) {
        this.context.startActivity(intent);
    }

    /**
     * Sends a beacon already built by the caller, unchanged.
     */
    public void sendBeacon(AdRequest2 beacon) {
        this.beaconSender.sendAdBeacon(beacon);
    }

    /**
     * Starts loading for this slot. The listener is built before the state check, but nothing is
     * requested unless beginLoad moves the state from NOT_LOADED to LOADING.
     */
    public void loadAd(boolean isRequested, CreativeCallback callback) {
        // Taken before beginLoad, so the request time includes the state check and sound refresh.
        final long askTime = System.currentTimeMillis();
        EventListener eventListener = new EventListener() {

            @Override
            public void onCreativeReady(CreativeSlot creativeSlot) {
                // initTrackers must come first: it sets loadedAd and progressTracker, which both
                // onConfigLoaded callers and onAdLoaded's beacon rely on.
                initTrackers(creativeSlot);
                callback.onConfigLoaded(creativeSlot);
                // isRequested becomes onAdLoaded's isPost, which adds laa=1 to the LOAD beacon.
                onAdLoaded(creativeSlot, isRequested);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                // Load failures have no playhead, so 0 is reported.
                onLoaded(new DetailedError2(errorCode), 0);
            }
        };

        // A second loadAd on the same controller fails here with INVALID_STATE and also moves the
        // state to ERROR.
        if (!beginLoad()) {
            return;
        }

        if (isRequested) {
            this.adLoader.requestAd(this.beaconSender, this.sessionData, askTime, eventListener);
        } else {
            this.adLoader.selectAndCreateAd(this.sessionData, eventListener);
        }
    }

    /**
     * Returns null before load; otherwise it returns the placement in the creative that matches
     * this controller's slot id.
     */
    public AdCreative.Placement getAdInfo() {
        CreativeSlot ad = this.loadedAd.get();
        if (ad == null) {
            return null;
        }
        return AdCreative.findByKey(ad.creative, this.slotId);
    }

    public String getAdContentId() {
        CreativeSlot ad = this.loadedAd.get();
        if (ad == null) {
            return null;
        }
        return ad.creative.id;
    }

    /**
     * Reports NOT_LOADED rather than null when no ad is stored.
     */
    public CreativeType getCreativeType() {
        CreativeSlot ad = this.getLoadedAd();
        return ad != null ? ad.creative.creativeType : CreativeType.NOT_LOADED;
    }

    /**
     * On a click it sends a REDIRECT beacon with redirected set to false and fires CLICK_BEACON
     * URLs. Because CLICK_BEACON is unthrottled, every click sends them. It then runs RedirectTask
     * on a new thread; the listener passed may be null.
     */
    public void handleClick(int playheadPosition) {
        if (this.loadedAd.get() == null) {
            this.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_CLICK), playheadPosition);
            return;
        }

        // The reference is read again; a null here reports its own error code.
        CreativeSlot loadedAdValue = this.loadedAd.get();
        if (loadedAdValue == null) {
            this.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_DO_REDIRECT), playheadPosition);
            return;
        }
        AdHolder listener = this.listener.get();
        AdRequest2 beaconData = this.createBeacon(BeaconType.REDIRECT, playheadPosition);
        beaconData.redirected = false;
        String slotId = this.slotId;
        fireTrackingEvent(TrackingEvent.CLICK_BEACON);

        new Thread(
                new RedirectTask(this, beaconData, slotId, listener, loadedAdValue, true)
        ).start();
    }

    public CreativeSlot getLoadedAd() {
        return this.loadedAd.get();
    }

    /**
     * Closing is allowed only from LOADED or ERROR. From LOADING or NOT_LOADED the call instead
     * reports INVALID_STATE, which itself moves the state to ERROR, so a second close then
     * succeeds.
     */
    public void handleClose(int playheadPosition) {
        synchronized (this.lock) {
            // The state changes under lock before any other work, so a second close finds CLOSED
            // and is rejected.
            if (this.adState == FiveAdState.LOADED || this.adState == FiveAdState.ERROR) {
                this.adState = FiveAdState.CLOSED;
            } else {
                this.onLoaded(new DetailedError2(ErrorCode.INVALID_STATE), playheadPosition);
                return;
            }
        }
        CreativeSlot adObject = this.loadedAd.get();
        if (adObject == null) {
            this.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_CLOSE), playheadPosition);
            return;
        }
        AdRequest2 beacon = createBeacon(BeaconType.CLOSE, (long)playheadPosition);
        this.beaconSender.sendAdBeacon(beacon);
        fireTrackingEvent(TrackingEvent.CLOSE);
        // The stopped event must be dispatched before the tracker is stopped below, or it would go
        // to a stopped tracker.
        fireAdEvent(MoatBridge.AdEventType.AD_EVT_STOPPED, playheadPosition);
        // Tears down the player and detaches the container before listeners hear of the close.
        releaseAd();
        AdHolder adListener = this.listener.get();
        if (adListener != null) {
            adListener.handler.post(new CloseEventTask(adListener));
        }

        if (this.isTracking()) {
            // runSafely hands any failure to onError, which only reports it, so close finishes
            // even if stopping throws.
            MoatBridge.runSafely("stop tracking", new MoatBridge.ThrowingRunnable() {
                @Override
                public void run() throws MoatException {
                    AdController.this.eventTracker.stop();
                }

                @Override
                public void onError(Throwable e) {
                    ErrorReporter.reportThrowable(e);
                }
            });
        }

        // The ad is marked used last, after all close beacons have been built from it.
        adObject.markUsed();
    }

    public FiveAdState getAdState() {
        FiveAdState state;
        // Read under lock because other threads write adState under the same lock.
        synchronized (this.lock){
            state = this.adState;
        }
        return state;
    }

    public void restartAd(int playhead) {
        // Equivalent to replay with a REPLAY beacon and REWIND trackers.
        this.replay(playhead, true);
    }

    public boolean isTracking() {
        return this.eventTracker != null;
    }

    /**
     * Removes the player and the container from view. It runs on the main handler after errors and
     * directly from handleClose.
     */
    public final void releaseAd() {
        // getAndSet clears the reference atomically, so when release runs twice only the first
        // call acts on the player.
        PlaybackView player = this.playbackView.getAndSet(null);
        if (player != null) {
            player.player.e();
        }
        // The container is detached even when no player was attached.
        AdViewHelper.detachFromParent(this.container);
    }

    /**
     * Gate for loadAd. A set updating flag is consumed first and triggers one requestAds call. The
     * method then moves NOT_LOADED to LOADING and applies the app-wide sound setting.
     */
    public final boolean beginLoad() {
        // getAndSet(false) clears the flag, so only one controller acts on it.
        if (this.trackingManager.updating.getAndSet(false)) {
            this.beaconSender.requestAds();
        }
        synchronized (this.lock) {
            if (this.adState != FiveAdState.NOT_LOADED) {
                // Any state other than NOT_LOADED fails, including LOADED, CLOSED and ERROR, so a
                // controller loads at most once.
                this.onLoaded(new DetailedError2(ErrorCode.INVALID_STATE), 0);
                return false;
            }
            this.adState = FiveAdState.LOADING;
        }
        this.refreshSound(AppHolder.getInstance().isSoundEnabled());
        return true;
    }

    /**
     * Takes the three overlays out of the container, for example at view-through. It does nothing
     * unless both an ad and a player are present.
     */
    public final void removeOverlays() {
        CreativeSlot adObject = this.loadedAd.get();
        if (adObject == null || this.playbackView.get() == null) {
            return;
        }
        synchronized (this.lock) {
            if (this.topLeftButton != null) {
                this.container.removeView(this.topLeftButton);
                // Nulling the field lets layoutOverlays add a fresh button on replay.
                this.topLeftButton = null;
            }
        }
        synchronized (this.lock) {
            if (this.topRightButton != null) {
                this.container.removeView(this.topRightButton);
                this.topRightButton = null;
            }
        }
        synchronized (this.lock) {
            if (this.bottomRightLayout != null) {
                this.container.removeView(this.bottomRightLayout);
                this.bottomRightLayout = null;
            }
        }
    }

    /**
     * Completes a load. It collects the creative's timed trackers, moves LOADING to LOADED, sends
     * the LOAD beacon, fires LOADED URLs and posts LoadedTask to the listener.
     */
    public final void onAdLoaded(CreativeSlot loadResult, boolean isPost) {
        List<TimedTracker> cachedBeacons = loadResult.creative.timedTrackers;
        if (cachedBeacons != null) {
            // Trackers are appended before the state check, so they are kept even when the state
            // check rejects the load.
            this.trackingBeacons.addAll(cachedBeacons);
        }
        synchronized (this.lock) {
            // Anything other than LOADING, for example after an error during load, is reported as
            // INVALID_STATE.
            if (this.adState != FiveAdState.LOADING) {
                this.onLoaded(new DetailedError2(ErrorCode.INVALID_STATE), 0);
                return;
            }
            this.adState = FiveAdState.LOADED;
        }
        Map<String, String> params = new HashMap<>();
        if (isPost) {
            // The laa=1 parameter marks loads that came through a network request rather than a
            // selection.
            params.put("laa", "1");
        }
        AdRequest2 beacon = this.createBeacon(BeaconType.LOAD, 0);
        beacon.params = params;
        beaconSender.sendAdBeacon(beacon);
        this.fireTrackingEvent(TrackingEvent.LOADED);
        AdHolder adLoadListener = this.listener.get();
        if (adLoadListener != null) {
            adLoadListener.handler.post(new LoadedTask(adLoadListener));
        }
    }

    /**
     * Common error path for the whole controller. It forces ERROR, notifies the listener and
     * schedules releaseAd on the main thread.
     */
    @Override
    public void onLoaded(DetailedError2 error, int playhead) {
        FiveAdState prevState;
        synchronized (this.lock) {
            prevState = this.adState;
            // ERROR is set unconditionally, even from CLOSED.
            this.adState = FiveAdState.ERROR;
        }
        CreativeSlot loadedAdValue = this.loadedAd.get();
        // Only the first entry into ERROR sends the error beacon and ERROR URLs. Two failures in a
        // row give one beacon but two ErrorTasks, since the listener is notified every time.
        if (prevState != FiveAdState.ERROR) {
            this.beaconSender.sendErrorBeacon(this.sessionData, error, loadedAdValue, this.soundEnabled.get(), playhead);
            this.fireTrackingEvent(TrackingEvent.ERROR);
        }
        AdHolder adErrorListener = this.listener.get();
        if (adErrorListener != null) {
            // The internal code is converted to the public FiveAdListener code before posting.
            FiveAdListener.ErrorCode errorCode = ErrorCode.toFiveAdCode(error.code);
            adErrorListener.handler.post(new ErrorTask(adErrorListener, errorCode));
        }
        // Posted rather than called, so the player is torn down on the main thread whatever thread
        // reported the error.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AdController.this.releaseAd();
            }
        });
    }

    @Override
    public void onTimeUpdate(long currentTimeMs, double volume) {
        // Only raises the value: volumes 0.2, 0.8 then 0.5 leave maxVolume at 0.8.
        this.maxVolume = Math.max(this.maxVolume, volume);
        this.progressTracker.onTimeUpdate(currentTimeMs, volume);
    }

    /**
     * Sends a RECOVERED beacon and posts RecoveredTask. With no ad loaded it returns quietly
     * instead of reporting an error.
     */
    @Override
    public void onBuffer(int playhead) {
        CreativeSlot adObject = this.getLoadedAd();
        if (adObject == null) {
            return;
        }
        AdRequest2 beacon = this.createBeacon(BeaconType.RECOVERED, playhead);
        beaconSender.sendAdBeacon(beacon);
        AdHolder adStalledListener = this.listener.get();
        if (adStalledListener != null) {
            adStalledListener.handler.post(new RecoveredTask(adStalledListener));
        }
    }

    /**
     * For creatives whose impression type is OnLoad, starts measurement on the main thread when
     * MoatBridge is enabled and no tracker exists yet.
     */
    @Override
    public void onEnd() {
        CreativeSlot adObject1 = this.loadedAd.get();
        if (MoatBridge.status == MoatState.EXISTS_AND_ENABLED
                && !this.isTracking()
                && adObject1.creative.impressionSet != null
                && adObject1.creative.impressionSet.tracker != null
                && adObject1.creative.impressionSet.tracker.impressionType == AdCreative.ImpressionType.OnLoad) {
            // Posted because startEventTracking reads the player and creates the tracker, which
            // happens on the main thread.
            this.handler.post(new SafeTask() {
                @Override
                public void execute() {
                    AdController.this.startEventTracking(adObject1);
                }
            });
        }
    }

    /**
     * Sends a RESUME beacon, fires RESUME URLs (unthrottled, so every time), dispatches a playing
     * event and posts ResumeEventTask.
     */
    @Override
    public void onSkip(int playhead) {
        CreativeSlot adObject = this.loadedAd.get();
        if (adObject == null) {
            this.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_RESUME), playhead);
            return;
        }
        AdRequest2 beacon = this.createBeacon(BeaconType.RESUME, playhead);
        beaconSender.sendAdBeacon(beacon);
        fireTrackingEvent(TrackingEvent.RESUME);
        fireAdEvent(MoatBridge.AdEventType.AD_EVT_PLAYING, playhead);
        AdHolder listener = this.listener.get();
        if (listener != null) {
            listener.handler.post(new ResumeEventTask(listener));
        }
    }

    /**
     * Stops progress tracking, then sends a STALLED beacon and posts StallNotifier. With no ad it
     * returns without an error.
     */
    @Override
    public void onSeek(int currentPosition) {
        // Progress tracking stops before the ad check, so it stops even when no ad is loaded.
        this.progressTracker.stop();
        CreativeSlot adObject = this.getLoadedAd();
        if (adObject == null) {
            return;
        }
        AdRequest2 beacon = this.createBeacon(BeaconType.STALLED, currentPosition);
        beaconSender.sendAdBeacon(beacon);
        AdHolder adStalledListener = this.listener.get();
        if (adStalledListener != null) {
            adStalledListener.handler.post(new StallNotifier(adStalledListener));
        }
    }

    /**
     * Stops progress tracking, then sends a PAUSE beacon, fires PAUSE URLs, dispatches a paused
     * event and posts PauseEventTask.
     */
    @Override
    public void onTick(int playhead) {
        this.progressTracker.stop();
        CreativeSlot adObject = this.loadedAd.get();
        if (adObject == null) {
            this.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_PAUSE), playhead);
            return;
        }
        AdRequest2 beacon = this.createBeacon(BeaconType.PAUSE, playhead);
        beaconSender.sendAdBeacon(beacon);
        fireTrackingEvent(TrackingEvent.PAUSE);
        fireAdEvent(MoatBridge.AdEventType.AD_EVT_PAUSED, playhead);
        AdHolder listener = this.listener.get();
        if (listener != null) {
            listener.handler.post(new PauseEventTask(listener));
        }
    }

    /**
     * Posts StartEventTask, then handles measurement start if MoatBridge is enabled and the
     * creative has a tracker config.
     */
    @Override
    public void onStart() {
        CreativeSlot adObject1 = this.loadedAd.get();
        if (adObject1 == null) {
            this.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIDEO_START), 0);
            return;
        }
        AdHolder listener = this.listener.get();
        if (listener != null) {
            listener.handler.post(new StartEventTask(listener));
        }
        if (MoatBridge.status == MoatState.EXISTS_AND_ENABLED
                && adObject1.creative.impressionSet != null
                && adObject1.creative.impressionSet.tracker != null) {
            // For Impression-type configs the tracker is created here, and startEventTracking
            // itself dispatches the start event once tracking begins.
            if (adObject1.creative.impressionSet.tracker.impressionType == AdCreative.ImpressionType.Impression) {
                if (!this.isTracking()) {
                    this.handler.post(new SafeTask() {
                        @Override
                        public void execute() {
                            AdController.this.startEventTracking(adObject1);
                        }
                    });
                }
            } else {
                // Other types dispatch start directly; fireAdEvent ignores it when no tracker was
                // created at load.
                this.fireAdEvent(MoatBridge.AdEventType.AD_EVT_START, null);
            }
        }
    }

    /**
     * Restarts playback of the loaded ad. It drops any renderer, rebuilds the overlays removed at
     * view-through, optionally sends a REPLAY beacon, and resets the player for replay before
     * posting ReplayTask.
     */
    public final void replay(int playhead, boolean isReplay) {
        CreativeSlot adObject = this.loadedAd.get();
        if (adObject == null) {
            this.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_REPLAY), playhead);
            return;
        }
        if (this.activeRenderer != null) {
            this.activeRenderer.clear();
        }
        this.activeRenderer = null;
        // Only overlays whose field is null are added again, so buttons still present are not
        // duplicated.
        this.layoutOverlays(adObject, this.displayParams.get());
        if (isReplay) {
            AdRequest2 beacon = this.createBeacon(BeaconType.REPLAY, playhead);
            beaconSender.sendAdBeacon(beacon);
            this.fireTrackingEvent(TrackingEvent.REWIND);
        }
        // Replay always reports playing at position 0, whether or not a beacon was sent.
        this.fireAdEvent(MoatBridge.AdEventType.AD_EVT_PLAYING, 0);
        PlaybackView player = this.playbackView.get();
        if (player != null) {
            // The player state and suppressed flag are set before its b() call.
            player.playerState = PlaybackView.PlayerState.PREPARING_FOR_REPLAY;
            player.suppressed = false;
            player.player.b();
        }
        AdHolder replayListener = this.listener.get();
        if (replayListener != null) {
            replayListener.handler.post(new ReplayTask(replayListener));
        }
    }

    /**
     * Feeds the playhead to the progress trackers and, while measurement is active, dispatches
     * each quartile event once.
     */
    @Override
    public void onStateChange(int currentPosition) {
        CreativeSlot adObject = this.loadedAd.get();
        if (adObject == null) {
            this.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_MOVIE_TIME_UPDATE), currentPosition);
            return;
        }
        this.progressTracker.updatePosition(currentPosition);
        if (this.isTracking()) {
            // The reference is read again; a null here reports its own error code.
            CreativeSlot loadedAdValue = this.loadedAd.get();
            if (loadedAdValue == null) {
                this.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_MOAT_TIME_BEACON), currentPosition);
                return;
            }
            AdCreative creative = loadedAdValue.creative;
            // The thresholds use integer division and a strict comparison. With a durationMs of
            // 30000 they are 7500, 15000 and 22500, so position 7500 does not yet fire the first
            // quartile. Each fires once, and replay does not clear the flags.
            if (currentPosition > 1 * creative.durationMs.intValue() / 4 && !this.firstQuartileFired) {
                this.firstQuartileFired = true;
                this.fireAdEvent(MoatBridge.AdEventType.AD_EVT_FIRST_QUARTILE, currentPosition);
            }
            if (currentPosition > 2 * creative.durationMs.intValue() / 4 && !this.midPointFired) {
                this.midPointFired = true;
                this.fireAdEvent(MoatBridge.AdEventType.AD_EVT_MID_POINT, currentPosition);
            }
            if (currentPosition > 3 * creative.durationMs.intValue() / 4 && !this.thirdQuartileFired) {
                this.thirdQuartileFired = true;
                this.fireAdEvent(MoatBridge.AdEventType.AD_EVT_THIRD_QUARTILE, currentPosition);
            }
        }
    }

    /**
     * Records an impression. It requires LOADED, stamps the ad's time, sends an IMPRESSION beacon
     * with the start tracker's event type, and adjusts the cached video before asking for more
     * ads.
     */
    public final void fireImpression(long position) {
        synchronized (this.lock) {
            // Only the check happens under lock; the state stays LOADED afterwards.
            if (this.adState != FiveAdState.LOADED) {
                this.onLoaded(new DetailedError2(ErrorCode.INVALID_STATE), 0);
                return;
            }
        }
        CreativeSlot adObject = this.loadedAd.get();
        if (adObject == null) {
            this.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_IMPRESSION), 0);
            return;
        }
        adObject.setTimestamp(System.currentTimeMillis());
        AdRequest2 beacon = this.createBeacon(BeaconType.IMPRESSION, position);
        beacon.timing = adObject.creative.startTracker.eventType;
        beaconSender.sendAdBeacon(beacon);
        this.fireTrackingEvent(TrackingEvent.IMPRESSION);
        AdCreative creative = adObject.creative;
        // UNTIL_IMPRESSION drops the cached video now. Otherwise an end card of START keeps it
        // permanently, and other end cards wait for view-through.
        if (creative.linkType == LinkType.UNTIL_IMPRESSION) {
            this.trackingManager.removeEntries(Collections.singleton(creative.videoUrl));
        } else if (creative.endCard == EndCardConfig.START) {
            this.trackingManager.markPermanent(creative.videoUrl);
        }
        beaconSender.requestAds();
        // Image creatives notify the listener directly on this thread instead of posting a task.
        if (adObject.creative.creativeType == CreativeType.IMAGE) {
            AdHolder cacheEventListener = this.listener.get();
            if (cacheEventListener != null) {
                cacheEventListener.notifyImpression();
            }
        }
    }

    /**
     * Creates the measurement tracker for the shown ad. It returns quietly if the creative has no
     * tracker config, no player is attached, or the player is IDLE or ERROR.
     */
    public final void startEventTracking(CreativeSlot loadedAd) {
        if (loadedAd.creative == null
                || loadedAd.creative.impressionSet == null
                || loadedAd.creative.impressionSet.tracker == null) {
            return;
        }
        PlaybackView player = this.playbackView.get();
        if (player == null) {
            return;
        }
        boolean idleOrError = (player.playerState == PlaybackView.PlayerState.IDLE
                || player.playerState == PlaybackView.PlayerState.ERROR);
        if (idleOrError) {
            return;
        }
        AdCreative.ImpressionTracker trackingConfig = loadedAd.creative.impressionSet.tracker;
        try {
            MoatBridge.MoatFactory factory = new MoatBridge.MoatFactory();
            MoatBridge.MoatTrackerPlugin pluginId = new MoatBridge.MoatTrackerPlugin(trackingConfig.key);
            this.eventTracker = factory.createTracker(pluginId);
            Map<String, String> trackingDimensions = new HashMap<>();
            // Each entry's width becomes a key and its height the value, after macro resolution;
            // if two widths resolve to the same string, the later one wins.
            for (AdCreative.Dimensions dimension : trackingConfig.urls) {
                trackingDimensions.put(resolveMacros(dimension.width), resolveMacros(dimension.height));
            }
            int currentPosition = player.currentPosition;
            // A position above zero is passed instead of the total duration. At position 4200 the
            // tracker gets 4200; at 0 it gets creative.durationMs.
            Integer adDuration = currentPosition > 0 ? Integer.valueOf(currentPosition) : loadedAd.creative.durationMs.intValue();
            this.eventTracker.trackAd(trackingDimensions, adDuration, player);
            // Only Impression-type configs send start here; OnLoad-type ones do not.
            if (trackingConfig.impressionType == AdCreative.ImpressionType.Impression) {
                AdController.this.fireAdEvent(MoatBridge.AdEventType.AD_EVT_START, null);
            }
        } catch (MoatException e) {
            // Resetting to null keeps isTracking false after a failed creation, so every later
            // fireAdEvent becomes a no-op.
            this.eventTracker = null;
            ErrorReporter.reportThrowable(e);
        }
    }

    /**
     * Dispatches a measurement event on the main thread. A null playhead builds an event without a
     * position.
     */
    public final void fireAdEvent(MoatBridge.AdEventType eventName, Integer playhead) {
        if (this.eventTracker == null) {
            return;
        }
        // Off the main thread the call reposts itself to handler, where it runs again and rechecks
        // the tracker.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                MoatBridge.AdEvent evt = playhead != null ? new MoatBridge.AdEvent(eventName, playhead) : new MoatBridge.AdEvent(eventName);
                this.eventTracker.dispatch(evt);
            } catch (MoatException ex) {
                ErrorReporter.reportThrowable(ex);
            }
        } else {
            this.handler.post(new SafeTask() {
                @Override
                public void execute() {
                    AdController.this.fireAdEvent(eventName, playhead);
                }
            });
        }
    }

    /**
     * Attaches the player for a loaded ad and lays out its overlays. Without an ad it returns
     * without adding anything.
     */
    public void showAd(PlaybackView player, AdLayoutHelper layoutParams) {
        CreativeSlot adObject = this.loadedAd.get();
        if (adObject == null) {
            return;
        }
        // Both references are set before layout, because layoutOverlays returns early without a
        // player or layout params.
        this.displayParams.set(layoutParams);
        this.playbackView.set(player);
        boolean soundEnabled = this.soundEnabled.get();
        // playWhenReady follows the sound flag, and a() is called only when the value actually
        // changes.
        if (player.playWhenReady != soundEnabled) {
            player.playWhenReady = soundEnabled;
            player.player.a(soundEnabled);
        }
        this.container.addView(player, layoutParams.createLayoutParams());
        player.addOverlayViews();
        // A new ProgressListener is attached before prepareForVisibility runs.
        PlaybackView.ProgressListener progressListener = player.new ProgressListener();
        player.callbackRef.set(progressListener);
        player.prepareForVisibility();
        this.layoutOverlays(adObject, layoutParams);
    }

    /**
     * Redraws the sound indicator in the active renderer's view when one exists, else in the
     * bottom-right layout.
     */
    public void refreshSound(boolean enabled) {
        FrameLayout indicator = this.activeRenderer != null ? this.activeRenderer.getView() : this.bottomRightLayout;
        this.applySoundState(enabled, indicator);
    }

    /**
     * Stores the sound flag, syncs the player, redraws the indicator and tells the tracker the new
     * volume.
     */
    public final void applySoundState(boolean enabled, FrameLayout indicator) {
        PlaybackView player = this.playbackView.get();
        // The flag is stored even with no player, so showAd applies it later.
        this.soundEnabled.set(enabled);
        if (player != null && player.playWhenReady != enabled) {
            player.playWhenReady = enabled;
            player.player.a(enabled);
        }
        if (indicator != null) {
            LayoutFactory.populateLayout(this.context, indicator, this);
        }
        if (this.isTracking()) {
            // Volume is reported as ONE or ZERO only, never as a level between them.
            Double volumeValue = enabled ? MoatBridge.AdEvent.ONE : MoatBridge.AdEvent.ZERO;
            MoatBridge.runSafely("sound toggle to: " + volumeValue, new MoatBridge.ThrowingRunnable() {
                @Override
                public void run() throws MoatException {
                    AdController.this.eventTracker.setVolume(volumeValue);
                }

                @Override
                public void onError(Throwable e) {
                    ErrorReporter.reportThrowable(e);
                }
            });
        }
    }

    /**
     * Adds any missing overlay whose placement mode is ALL_TIME or BEFORE_VIEW_THROUGH. mode
     * governs the top-left sound button, afterMode the top-right close button and beforeMode the
     * bottom-right layout.
     */
    public final void layoutOverlays(CreativeSlot loadedAd, AdLayoutHelper layoutParams) {
        PlaybackView player = this.playbackView.get();
        if (layoutParams == null || player == null) {
            return;
        }
        // The rules come from the layout helper for the ad's format and this slot's placement;
        // when they are null, no overlay is added.
        AdCreative.Placement.PlacementRules info = layoutParams.getFormatAsset(loadedAd.format, AdCreative.findByKey(loadedAd.creative, this.slotId));
        if (this.topLeftButton == null
                && info != null
                && (info.mode == AdCreative.Placement.ViewThroughMode.ALL_TIME || info.mode == AdCreative.Placement.ViewThroughMode.BEFORE_VIEW_THROUGH)) {
            double containerWidth = layoutParams.containerSize.width;
            // Icon size is a fraction of container width, truncated: a startRatio of 0.1 with
            // width 1080 gives 108.
            int iconSize = (int)(info.startRatio * containerWidth);
            synchronized (this.lock) {
                this.topLeftButton = LayoutFactory.createSoundButton(this.context, player, this);
                this.container.addView(
                        this.topLeftButton,
                        LayoutFactory.cornerLayoutParams(
                                AdCreative.Placement.Corner.TOP_LEFT,
                                iconSize,
                                0,
                                layoutParams.containerSize.width,
                                layoutParams.containerSize.height
                        )
                );
            }
        }
        if (this.topRightButton == null
                && info != null
                && (info.afterMode == AdCreative.Placement.ViewThroughMode.ALL_TIME || info.afterMode == AdCreative.Placement.ViewThroughMode.BEFORE_VIEW_THROUGH)) {
            double containerWidth = layoutParams.containerSize.width;
            int iconSize = (int)(info.endRatio * containerWidth);
            synchronized (this.lock) {
                this.topRightButton = LayoutFactory.createCloseButton(this.context, player, this);
                this.container.addView(
                        this.topRightButton,
                        LayoutFactory.cornerLayoutParams(
                                AdCreative.Placement.Corner.TOP_RIGHT,
                                iconSize,
                                0,
                                layoutParams.containerSize.width,
                                layoutParams.containerSize.height
                        )
                );
            }
        }
        if (this.bottomRightLayout == null
                && info != null
                && (info.beforeMode == AdCreative.Placement.ViewThroughMode.ALL_TIME || info.beforeMode == AdCreative.Placement.ViewThroughMode.BEFORE_VIEW_THROUGH)) {
            double containerWidth = layoutParams.containerSize.width;
            // Sized from replayRatio, but its corner bounds come from the ad bounds offset by
            // buttonSize rather than from the container size.
            int buttonSize = (int)(info.replayRatio * containerWidth);
            this.bottomRightLayout = new FrameLayout(this.context);
            LayoutFactory.populateLayout(this.context, this.bottomRightLayout, this);
            synchronized (this.lock) {
                this.container.addView(
                        this.bottomRightLayout,
                        LayoutFactory.cornerLayoutParams(
                                AdCreative.Placement.Corner.BOTTOM_RIGHT,
                                buttonSize,
                                0,
                                layoutParams.adBounds.left + layoutParams.buttonSize.width,
                                layoutParams.adBounds.top + layoutParams.buttonSize.height
                        )
                );
            }
        }
    }

    /**
     * Builds a beacon from the current ad, session, sound flag and peak volume; the ad may be
     * null, and screen mode is always NORMAL.
     */
    public final AdRequest2 createBeacon(BeaconType eventType, long playhead) {
        return new AdRequest2(
                this.loadedAd.get(),
                this.sessionData,
                eventType,
                ScreenMode.NORMAL,
                this.soundEnabled.get(),
                playhead,
                this.maxVolume
        );
    }

    /**
     * Fills ad placeholders in a tracker string. A template without "{{" is returned unchanged and
     * needs no loaded ad; with placeholders, "c={{CAMPAIGN_ID}}" for campaign 12 becomes "c=12".
     * Placeholders other than these four stay as they are.
     */
    public final String resolveMacros(String template) {
        if (!template.contains("{{")) {
            return template;
        }
        CreativeSlot adObject = this.loadedAd.get();
        String campaignId = Integer.toString(adObject.creative.videoUrl.campaignId);
        String creativeId = Integer.toString(adObject.creative.videoUrl.creativeId);
        // The app id comes from the global AppHolder rather than from this controller's session.
        String appId = AppHolder.getInstance().adLoader.config.appId;
        return template
                .replace("{{CAMPAIGN_ID}}", campaignId)
                .replace("{{CREATIVE_ID}}", creativeId)
                .replace("{{APP_ID}}", appId)
                .replace("{{SLOT_ID}}", this.slotId);
    }

    /**
     * Sends every tracker URL registered for the event. Does nothing before an ad is loaded.
     */
    public final void fireTrackingEvent(TrackingEvent eventName) {
        CreativeSlot adObject = this.getLoadedAd();
        if (adObject == null) {
            return;
        }
        for (TimedTracker entry : this.trackingBeacons) {
            if (entry.event != eventName) {
                continue;
            }
            String url = entry.url;
            // events outside the unthrottled set are sent once per URL.
            boolean shouldSend = this.unthrottledEvents.contains(eventName);
            if (!shouldSend) {
                if (!this.firedEvents.containsKey(eventName)) {
                    this.firedEvents.put(eventName, new HashSet<>());
                }
                // add returns false for a URL already sent. Two IMPRESSION entries with the same
                // URL therefore send one request, while two PAUSE calls send twice.
                shouldSend = this.firedEvents.get(eventName).add(url);
            }
            if (!shouldSend) {
                continue;
            }
            this.beaconSender.sendVastBeacon(url);
        }
    }

    /**
     * Stores the intent under the key in AppHolder, then calls onRedirect on the listener
     * directly, so the listener must not be null.
     */
    public final void dispatchIntent(String intentKey, Intent intent, AdHolder cacheEventListener) {
        AppHolder.getInstance().storeIntent(
                intentKey,
                new AdIntent(intent, this.context)
        );
        cacheEventListener.onRedirect();
    }

    /**
     * Handles view-through. It updates the progress trackers, sends VIEW_THROUGH once, removes
     * overlays, settles the cached video, posts ViewThroughTask, replays as the placement asks and
     * finally dispatches the complete event.
     */
    @Override
    public void onVolumeChange(int playhead) {
        CreativeSlot adObject = this.loadedAd.get();
        if (adObject == null) {
            this.onLoaded(new DetailedError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIEW_THROUGH), playhead);
            return;
        }
        this.progressTracker.onViewThrough(playhead);
        if (!this.viewThroughFired) {
            this.viewThroughFired = true;
            AdRequest2 beacon = this.createBeacon(BeaconType.VIEW_THROUGH, (long)playhead);
            beaconSender.sendAdBeacon(beacon);
            this.fireTrackingEvent(TrackingEvent.VT_100);
        }
        this.removeOverlays();
        AdCreative creative = adObject.creative;
        // With no end card or a VIEW_THROUGH end card the video is kept permanently and more ads
        // are requested now; an end card of START was already handled at impression.
        if (creative.endCard == EndCardConfig.NONE || creative.endCard == EndCardConfig.VIEW_THROUGH || creative.endCard == null) {
            this.trackingManager.markPermanent(creative.videoUrl);
            this.beaconSender.requestAds();
        }
        AdHolder viewThroughListener = this.listener.get();
        if (viewThroughListener != null) {
            viewThroughListener.handler.post(new AdHolder.ViewThroughTask(viewThroughListener));
        }

        AdCreative.Placement info = this.getAdInfo();
        AdCreative.Placement.EndCard replayInfo;
        // With no placement or no end card, replayMode is NONE, which neither case below handles,
        // so nothing replays.
        AdCreative.Placement.ReplayMode replayMode = info != null
                && (replayInfo = info.endCard) != null
                ? replayInfo.replayMode
                : AdCreative.Placement.ReplayMode.NONE;
        // REPLAY_WITHOUT_BEACON replays without a REPLAY beacon. REPLAY_WITH_BEACON goes through
        // restartAd, which does send one and fires REWIND.
        switch (replayMode) {
            case REPLAY_WITHOUT_BEACON:
                replay(playhead, false);
                break;
            case REPLAY_WITH_BEACON:
                this.restartAd(playhead);
                break;
        }

        // Complete is dispatched after any replay, so it follows the replay's playing event.
        this.fireAdEvent(MoatBridge.AdEventType.AD_EVT_COMPLETE, null);
    }
}
