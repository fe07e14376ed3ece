/*
 * Runs one ad slot from load to close. load moves the state from NOT_LOADED to LOADING, and the
 * asset loader's callback runs initAd and then finishLoadInternal to reach LOADED; close ends in
 * CLOSED, and onError ends in ERROR. During playback, the PlaybackListener callbacks feed the
 * ViewabilityMeter, send beacons through eventReporter and registered tracking URLs through
 * fireBeacons, and post tasks on the AdHolder's handler. A measurer is built on the main thread in
 * setupAdInternal and receives ad events and volume changes. state is guarded by lock, while the
 * slot, player, listener and sound flag sit in atomic holders read from several threads.
 */
package app.ad.view;

import app.ad.state.ErrorCode;
import app.ads.image.ImageLoader;
import app.ad.model.AdCreative;
import app.ad.model.EndCardConfig;
import app.ad.model.LinkType;
import app.ads.config.tracking.BeaconType;
import app.ad.view.core.model.tracking.TrackingEvent;
import app.cache.moat.MoatBridge;
import app.cache.moat.MoatBridge.AdEvent;
import app.cache.moat.MoatBridge.AdEventType;
import app.cache.moat.MoatBridge.MoatFactory;
import app.cache.moat.MoatBridge.MoatTracker;
import app.cache.moat.MoatBridge.MoatTrackerPlugin;
import app.cache.moat.MoatBridge.ThrowingRunnable;
import app.ad.view.core.moat.MoatException;
import app.cache.moat.MoatState;
import app.ads.playback.ProgressTracker;
import app.ads.playback.ScreenMode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;

import ad.cache.AdDisplayController;
import ad.cache.AdHolder;
import ad.cache.AdViewHelper;
import ad.cache.AppHolder;
import ad.cache.ClickHandler;
import ad.cache.CloseEventTask;
import ad.cache.DismissListener;
import ad.cache.ErrorReporter;
import support.ErrorTask;
import support.FullscreenStartTask;
import support.LoadedTask;
import ad.cache.Logger2;
import support.MidpointListener;
import ad.cache.PauseEventTask;
import support.ProgressListener;
import support.RecoveredTask;
import ad.cache.ReplayTask;
import ad.cache.ResumeEventTask;
import ad.cache.SafeTask;
import support.SdkRuntime;
import ad.cache.SoundSettings;
import ad.cache.StallNotifier;
import ad.cache.StartEventTask;
import support.StartListener;
import support.ViewTracker;

import adcache.AdIntent;
import adcache.CreativeSlot;
import adcache.DetailedError2;

import layout.LandscapeConfig;
import layout.LandscapePlayer;
import layout.LandscapeTemplate;
import layout.PortraitConfig;
import layout.PortraitPlayer;
import layout.PortraitTemplate;
import layout.ScreenConfig;

import timing.TimeInfo;

import template.ClickElement;

import beacon.AdRequest2;
import event.EventTracker;
import event.TimedTracker;
import beacon.ViewabilityMeter;

import com.five_corp.ad.CreativeType;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdListener;
import com.five_corp.ad.FiveAdState;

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

public class AdController2 implements PlaybackListener {
    public static final String TAG = "a.b.a.r";
    public final Context context;
    public final Logger2 adConfig;
    /**
     * Holds the same object as eventReporter, because the constructor assigns loader.adSession to
     * both.
     */
    public final AdRequestController adSettings;
    public final TemplateView adView;
    public final AdRequestController eventReporter;
    public final adcache.AdRequest2 requestParams;
    public final boolean testMode;
    public final ResourceCacheManager slotConfig;
    public final String slotId;
    public final ImageLoader moatSession;
    /**
     * Null until initAd sets it. Almost every playback path reports an ..._UNAVAILABLE error
     * through onError when it reads null here.
     */
    public final AtomicReference<CreativeSlot> adRef;
    /**
     * Starts true, and load then overwrites it from SdkRuntime. Every beacon and the error beacon
     * copy its value at the moment they are built.
     */
    public final AtomicBoolean soundEnabled;
    /**
     * Set by attachView and cleared by releaseView. Methods that need a playback position fall
     * back to 0, or return early, when it is null.
     */
    public final AtomicReference<BaseAdView> playerRef;
    /**
     * The AdHolder that receives lifecycle callbacks. Each callback is posted as a task on the
     * holder's own handler, not run inline.
     */
    public final AtomicReference<AdHolder> listenerRef;
    public final AdDisplayController assetLoader;
    /**
     * Created in attachView around the player; the template view is registered on it, and it is
     * handed to FullscreenAd.
     */
    public ViewTracker tracker;
    /**
     * Never reset, so the VIEW_THROUGH beacon and VT_100 URLs go out at most once per controller,
     * even across replays.
     */
    public boolean viewThroughSent;
    public ViewabilityMeter viewabilityMeter;
    /**
     * Running maximum of the visibility reported to onTimeUpdate. It never decreases and is copied
     * into every beacon createBeacon builds.
     */
    public double maxVisibility;
    /**
     * Non-null only while a full-screen dialog is shown. isFullScreen, and therefore the screen
     * mode of every beacon, is derived from it.
     */
    public FullscreenAd fullScreenView;
    /**
     * Read and written only inside synchronized(lock), apart from the initial assignment in the
     * constructor.
     */
    public FiveAdState state;
    /**
     * Null until setupAdInternal creates it. fireAdEvent and applySound skip their measurer work
     * while it is null.
     */
    public MoatTracker measurer;
    /**
     * Filled from the creative's timed trackers in finishLoadInternal; fireBeacons scans it for
     * URLs matching an event.
     */
    public final List<TimedTracker> pendingBeacons;
    /**
     * Events in this set bypass per-URL deduplication in fireBeacons. Their URLs are sent again
     * each time the event recurs, for example on every pause.
     */
    public final Set<TrackingEvent> oneShotBeacons;
    /**
     * For each deduplicated event, the URLs already sent. Created lazily, one set per event, the
     * first time that event fires.
     */
    public final EnumMap<TrackingEvent, Set<String>> firedBeacons;
    public final Handler handler;
    public final Object lock;
    /**
     * These three quartile flags are never cleared, so each quartile event reaches the measurer
     * once per controller, even after a replay.
     */
    public boolean firstQuartileSent;
    public boolean midPointSent;
    public boolean thirdQuartileSent;

    /**
     * Only copies collaborators out of the loader; nothing is requested or loaded until load is
     * called.
     */
    public AdController2(
            Context context,
            String slotId,
            FiveAdFormat format,
            TemplateView adView,
            boolean testMode,
            AdLoader2 loader) {

        this.playerRef = new AtomicReference<>(null);
        this.listenerRef = new AtomicReference<>(null);
        this.soundEnabled = new AtomicBoolean(true);
        this.adRef = new AtomicReference<>(null);
        this.lock = new Object();
        this.pendingBeacons = new ArrayList<>();
        this.oneShotBeacons = new HashSet<>(Arrays.asList(
                TrackingEvent.CLICK_BEACON, TrackingEvent.REWIND, TrackingEvent.PAUSE, TrackingEvent.RESUME));
        this.firedBeacons = new EnumMap<>(TrackingEvent.class);
        this.viewThroughSent = false;
        this.viewabilityMeter = null;
        this.maxVisibility = 0.0;
        this.fullScreenView = null;
        this.state = FiveAdState.NOT_LOADED;
        this.measurer = null;
        this.firstQuartileSent = false;
        this.midPointSent = false;
        this.thirdQuartileSent = false;

        this.context = context;
        this.adConfig = loader.configStore;
        this.slotId = slotId;
        this.adView = adView;
        this.slotConfig = loader.adRequestor;
        this.assetLoader = loader.adProcessor;
        this.adSettings = loader.adSession;
        this.eventReporter = loader.adSession;
        this.testMode = testMode;
        // Built once from the app id, slot, format and test flag, and reused by every beacon and
        // by the error beacon.
        this.requestParams = adcache.AdRequest2.create(loader.config.appId, slotId, format, testMode);
        this.moatSession = loader.adTracker;

        // Bound to the main looper, so anything posted here runs on the UI thread whatever thread
        // posts it.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * For a reached play-time mark, sends one ad beacon tagged with the mark if the creative has a
     * matching entry. It then sends each tracker URL registered for that mark.
     */
    public static void sendPlayTimeBeacon(AdController2 adController2, long mediaTime, TimeInfo timeInfo) {
        CreativeSlot slot = adController2.adRef.get();
        if (slot == null) {
            // The long media time is narrowed to int only for the error report.
            adController2.onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_PLAY_TIME_BEACON), (int) mediaTime);
        } else {
            EventTracker entry = slot.creative.findEndCardOf(timeInfo);
            if (entry != null) {
                AdRequest2 eventRequest = adController2.createBeacon(entry.beaconType, mediaTime);
                eventRequest.timing = timeInfo;
                adController2.eventReporter.sendAdBeacon(eventRequest);
            }

            List<TimedTracker> list = slot.creative.trackersOf(timeInfo);
            for (TimedTracker value : list) {
                adController2.eventReporter.sendVastBeacon(value.url);
            }
        }
    }

    /**
     * Sends the VIMP beacon tagged with the end tracker's timing, fires the VIEWABLE_IMPRESSION
     * URLs, and then asks for more ads. Without a slot it only reports an error.
     */
    public static void sendViewableImpression(AdController2 adController2, long mediaTime) {
        CreativeSlot slot = adController2.adRef.get();
        if (slot == null) {
            adController2.onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIEWABLE_IMPRESSION), (int) mediaTime);
        } else {
            AdRequest2 eventRequest = adController2.createBeacon(BeaconType.VIMP, mediaTime);
            eventRequest.timing = slot.creative.endTracker.eventType;
            adController2.eventReporter.sendAdBeacon(eventRequest);
            adController2.fireBeacons(TrackingEvent.VIEWABLE_IMPRESSION);
            adController2.eventReporter.requestAds();
        }
    }

    /**
     * Static entry point used by the posted task in fireAdEvent and by the lifecycle methods; it
     * forwards to fireAdEvent unchanged.
     */
    public static void fireAdEventStatic(
            AdController2 adController2,
            AdEventType adEventType,
            Integer volume) {
        adController2.fireAdEvent(adEventType, volume);
    }

    /**
     * Must run before any playback callback. onStateChange, onSeek, onTick, onVolumeChange and
     * onTimeUpdate use viewabilityMeter without a null check. load() calls this from onCreativeReady
     * before finishLoad moves the state to LOADED.
     */
    public static void initAd(AdController2 adController2, CreativeSlot slot) {
        // The slot is published before the meter is built, so a callback arriving in between sees
        // a slot but no meter yet.
        adController2.adRef.set(slot);
        List<ProgressTracker> trackers = new ArrayList<>();
        Logger2 adConfig = adController2.adConfig;

        // impression timing
        ProgressTracker tracker = new ProgressTracker(adConfig, slot.creative.startTracker.eventType, new StartListener(adController2), slot.creative.videoUrl);
        trackers.add(tracker);

        // viewable impression timing
        tracker = new ProgressTracker(adConfig, slot.creative.endTracker.eventType, new MidpointListener(adController2), slot.creative.videoUrl);
        trackers.add(tracker);

        // play time beacons
        List<ProgressTracker> list = new ArrayList<>();
        Set<TimeInfo> set = slot.creative.getEventTypes();
        for (TimeInfo timeInfo : set) {
            tracker = new ProgressTracker(adConfig, timeInfo, new ProgressListener(adController2), slot.creative.videoUrl);
            list.add(tracker);
        }
        trackers.addAll(list);
        // Replaces any earlier meter. Trackers are ordered impression, viewable impression, then
        // one per play-time mark taken from the creative's set.
        adController2.viewabilityMeter = new ViewabilityMeter(trackers);
    }

    /**
     * Requires LOADED. In any other state onError reports INVALID_STATE and moves the state to
     * ERROR, and no impression is sent.
     */
    public final void doImpression(long mediaTime) {
        synchronized (lock) {
            if (state != FiveAdState.LOADED) {
                onError(new DetailedError2(ErrorCode.INVALID_STATE), 0);
                return;
            }
        }
        CreativeSlot slot = adRef.get();
        if (slot == null) {
            onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_IMPRESSION), 0);
            return;
        }

        // Stamps the slot with the wall-clock time of the impression, before any beacon goes out.
        slot.setTimestamp(System.currentTimeMillis());

        AdRequest2 eventRequest = createBeacon(BeaconType.IMPRESSION, mediaTime);
        eventRequest.timing = slot.creative.startTracker.eventType;
        eventReporter.sendAdBeacon(eventRequest);
        fireBeacons(TrackingEvent.IMPRESSION);

        AdCreative ad1 = slot.creative;
        // UNTIL_IMPRESSION expires the creative through removeEntries. Otherwise only a START trigger
        // expires it at this point.
        if (ad1.linkType == LinkType.UNTIL_IMPRESSION) {
            slotConfig.removeEntries(Collections.singleton(ad1.videoUrl));
        } else {
            EndCardConfig adTrigger = ad1.endCard;
            if (adTrigger == EndCardConfig.START) {
                slotConfig.markPermanent(ad1.videoUrl);
            }
        }

        AdRequestController videoEventReporter = eventReporter;
        // Asks the reporter for more ads after every impression, whichever expiry branch ran
        // above.
        videoEventReporter.requestAds();

        CreativeType type = slot.creative.creativeType;
        // Only image creatives notify the listener of the impression from here.
        if (type == CreativeType.IMAGE) {
            AdHolder holder = listenerRef.get();
            if (holder != null) {
                holder.notifyImpression();
            }
        }
    }

    /**
     * The static methods from here down only forward to instance members or return fields, so
     * inner and helper classes can reach them.
     */
    public static void setupAd(AdController2 adController2, CreativeSlot slot) {
        adController2.setupAdInternal(slot);
    }

    public static void finishLoad(AdController2 adController2, CreativeSlot slot, boolean autoPlay) {
        adController2.finishLoadInternal(slot, autoPlay);
    }

    public static void reportEvent(AdController2 adController2, AdRequest2 ce) {
        adController2.eventReporter.sendAdBeacon(ce);
    }

    public static void openIntent(AdController2 adController2, String adId, Intent intent, AdHolder adHolder) {
        adController2.openLink(adId, intent, adHolder);
    }

    public static void startActivity(AdController2 adController2, Intent intent) {
        adController2.context.startActivity(intent);
    }

    public static void onReleaseRequested(AdController2 adController2) {
        adController2.releaseView();
    }

    public static AtomicReference<BaseAdView> getPlayerRef(AdController2 adController2) {
        return adController2.playerRef;
    }

    public static AdRequestController getSettings(AdController2 adController2) {
        return adController2.adSettings;
    }

    public static boolean isTestMode(AdController2 adController2) {
        return adController2.testMode;
    }

    public static MoatTracker getMeasurer(AdController2 adController2) {
        return adController2.measurer;
    }

    public static FullscreenAd getFullScreenView(AdController2 adController2) {
        return adController2.fullScreenView;
    }

    public static Handler getHandler(AdController2 adController2) {
        return adController2.handler;
    }

    public static void doImpressionInternal(AdController2 adController2, long mediaTime) {
        adController2.doImpression(mediaTime);
    }

    public static Context getContext(AdController2 adController2) {
        return adController2.context;
    }

    /**
     * Does nothing without an attached player, because the beacon needs the current position.
     */
    public void openUrl(String url) {
        BaseAdView adView = playerRef.get();
        if (adView == null) {
            return;
        }

        int mediaTime = adView.getCurrentPosition();

        // report a beacon
        HashMap<String, String> map = new HashMap<>();
        String url2 = url;
        // The destination goes into the beacon under the key "to", before the browser is opened.
        map.put("to", url2);
        AdRequest2 event = createBeacon(BeaconType.OPEN_URL, mediaTime);
        event.params = map;
        eventReporter.sendAdBeacon(event);

        // open a browser
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that may not be an
        // Activity.
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    /**
     * The click time is the player position, or 0 without a player. The REDIRECT beacon carries
     * the skipped flag, and click URLs fire on the calling thread.
     */
    public void handleClick(boolean isSkipped) {
        BaseAdView player1 = playerRef.get();
        int mediaTime;
        if (player1 == null) {
            mediaTime = 0;
        } else {
            mediaTime = player1.getCurrentPosition();
        }

        CreativeSlot slot1 = adRef.get();
        if (slot1 == null) {
            onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_CLICK), mediaTime);
            return;
        }

        CreativeSlot slot = adRef.get();
        if (slot == null) {
            onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_DO_REDIRECT), mediaTime);
        } else {
            AdHolder holder1 = listenerRef.get();

            // create a beacon for redirection.
            AdRequest2 rdEvent = createBeacon(BeaconType.REDIRECT, mediaTime);
            rdEvent.skipped = isSkipped;

            // The slot id is what is passed to ClickHandler as its id argument.
            String adId = slotId;

            // fire click beacons
            fireBeacons(TrackingEvent.CLICK_BEACON);

            // The redirect beacon, listener and slot are handed to a new thread, so the remaining
            // click handling runs off the calling thread.
            new Thread(new ClickHandler(this, rdEvent, adId, holder1, slot, true)).start();
        }
    }

    /**
     * Closes only from LOADED or ERROR. The check and the switch to CLOSED happen under one lock,
     * so two racing closes cannot both pass.
     */
    public void close(int mediaTime) {
        synchronized (lock) {
            FiveAdState mediaTime1 = state;
            if (mediaTime1 != FiveAdState.LOADED && mediaTime1 != FiveAdState.ERROR) {
                // onError itself sets the state to ERROR, so a rejected close still leaves the
                // controller in ERROR.
                onError(new DetailedError2(ErrorCode.INVALID_STATE), mediaTime);
                return;
            }
            state = FiveAdState.CLOSED;
        }

        CreativeSlot slot = adRef.get();
        if (slot == null) {
            onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_CLOSE), mediaTime);
        } else {
            AdRequest2 csEvent = createBeacon(BeaconType.CLOSE, (long) mediaTime);
            eventReporter.sendAdBeacon(csEvent);
            fireBeacons(TrackingEvent.CLOSE);

            // The stop event goes to the measurer before releaseView detaches the player and
            // template.
            fireAdEventStatic(this, AdEventType.AD_EVT_STOPPED, mediaTime);

            releaseView();
            AdHolder adHolder = listenerRef.get();
            if (adHolder != null) {
                CloseEventTask csTask = new CloseEventTask(adHolder);
                adHolder.handler.post(csTask);
            }

            if (hasMeasurer()) {
                // Any Throwable raised while stopping the measurer is forwarded to ErrorReporter
                // by this runnable's onError.
                ThrowingRunnable r = new ThrowingRunnable() {
                    @Override
                    public void onError(
                            Throwable e) {
                        ErrorReporter.reportThrowable(e);
                    }

                    @Override
                    public void run() throws MoatException {
                        getMeasurer(AdController2.this).stop();
                    }
                };

                MoatBridge.runSafely("stop tracking", r);
            }

            // The slot is marked used last, after the listener task and measurer stop have been
            // scheduled.
            slot.markUsed();
        }
    }

    /**
     * Without a player, replays from 0 with autoplay off. Otherwise it uses the current position,
     * and autoplay is set to whether the player was playing.
     */
    public void replay() {
        BaseAdView adView = playerRef.get();
        if (adView == null) {
            replayInternal(0, true, false);
        } else {
            boolean isFullScreen = adView.isPlaying();
            replayInternal(adView.getCurrentPosition(), true, isFullScreen);
        }
    }

    /**
     * Called after the full-screen view has closed for a format that keeps playing inline: the
     * inline template takes the player back, then the EXIT_FULL_SCREEN beacon and event go out.
     */
    public void exit(int mediaTime) {
        // Cleared first so the EXIT_FULL_SCREEN beacon below is built with the NORMAL screen mode.
        fullScreenView = null;
        TemplateView templateView = this.adView;
        if (templateView != null) {
            templateView.bindTemplate(templateView.template);
        }
        AdRequest2 eventRequest = this.createBeacon(BeaconType.EXIT_FULL_SCREEN, mediaTime);
        reportEvent(this, eventRequest);
        fireAdEventStatic(this, AdEventType.AD_EVT_EXIT_FULLSCREEN, mediaTime);
    }

    /**
     * A seek from the full-screen control bar: the player jumps, and a SEEK beacon reports the new
     * position.
     */
    public void seekTo(int mediaTime) {
        BaseAdView player = playerRef.get();
        if (player == null) {
            return;
        }
        // Does nothing without a player; the SEEK beacon carries the requested position, not one
        // read back from the player.
        player.seekTo(mediaTime);
        reportEvent(this, this.createBeacon(BeaconType.SEEK, mediaTime));
    }

    /**
     * The control bar's play/pause button: the player's pause toggles between paused and playing.
     */
    public void togglePlayback() {
        pauseView();
    }

    /**
     * A tap on the full-screen view's blank space, when the overlay forwards it to the
     * controller: handled as a click on the ad.
     */
    public void onBlankSpaceClick() {
        handleClick(false);
    }

    /**
     * Only forwards to the attached player's onDestroy and sends no beacon itself; without a
     * player it does nothing.
     */
    public void pauseView() {
        BaseAdView adView = playerRef.get();
        if (adView != null) {
            adView.onDestroy();
        }
    }

    public void sendAnswer(int mediaTime, int answerIndex) {
        if (adRef.get() == null) {
            onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_ANSWER), mediaTime);
        } else {
            Map<String, String> param = new HashMap<>();
            // The answer index is sent as decimal text, so a choice of 2 becomes "ch" = "2".
            param.put("ch", "" + answerIndex);
            AdRequest2 ansEvent = createBeacon(BeaconType.QUESTIONNAIRE, mediaTime);
            ansEvent.params = param;
            eventReporter.sendAdBeacon(ansEvent);
        }
    }

    /**
     * With the Impression trigger, the tracker is created on the main thread on first start, and
     * setupAdInternal fires START itself. With any other trigger, START is fired here, which only
     * has an effect if a tracker was already made in onEnd.
     */
    @Override
    public void onStart() {
        CreativeSlot adSlot = adRef.get();
        if (adSlot == null) {
            onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIDEO_START), 0);
        } else {
            // The listener's start task is posted before any measurer work, so the listener hears
            // of the start even when measurement is off.
            AdHolder holder = listenerRef.get();
            if (holder != null) {
                StartEventTask startTask = new StartEventTask(holder);
                holder.handler.post(startTask);
            }

            // Measurer work happens only in this enabled state and only when the creative carries
            // a tracker configuration.
            if (MoatBridge.status == MoatState.EXISTS_AND_ENABLED) {
                AdCreative.ImpressionSet moatConfig = adSlot.creative.impressionSet;
                if (moatConfig != null) {
                    AdCreative.ImpressionTracker moatParams = moatConfig.tracker;
                    if (moatParams != null) {
                        if (moatParams.impressionType == AdCreative.ImpressionType.Impression) {
                            // Skipped once a measurer exists, so a second start does not build
                            // another one.
                            if (!hasMeasurer()) {
                                SafeTask task = new SafeTask() {
                                    @Override
                                    public void execute() {
                                        setupAd(AdController2.this, adSlot);
                                    }
                                };
                                handler.post(task);
                            }
                        } else {
                            AdEventType adEventType = AdEventType.AD_EVT_START;
                            fireAdEvent(adEventType, (Integer) null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the measurer on the main thread when measurement is enabled, none exists yet, and
     * the impression type is OnLoad.
     */
    @Override
    public void onEnd() {
        CreativeSlot adSlot = adRef.get();
        if (MoatBridge.status == MoatState.EXISTS_AND_ENABLED && measurer == null) {
            AdCreative.ImpressionSet moatConfig = adSlot.creative.impressionSet;
            if (moatConfig != null) {
                AdCreative.ImpressionTracker moatParams = moatConfig.tracker;
                if (moatParams != null && moatParams.impressionType == AdCreative.ImpressionType.OnLoad) {
                    handler.post(new SafeTask() {
                        @Override
                        public void execute() {
                            setupAd(AdController2.this, adSlot);
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends the RECOVERED beacon and posts RecoveredTask. Unlike most callbacks here, it stays
     * silent rather than reporting an error when no slot is loaded.
     */
    @Override
    public void onBuffer(int mediaTime) {
        CreativeSlot slot = getAd();
        if (slot != null) {
            AdRequest2 recEvent = createBeacon(BeaconType.RECOVERED, mediaTime);
            eventReporter.sendAdBeacon(recEvent);

            AdHolder holderx = listenerRef.get();
            if (holderx != null) {
                holderx.handler.post(new RecoveredTask(holderx));
            }
        }
    }

    @Override
    public void onSeek(int mediaTime) {
        // The meter is suspended before the slot check, so tracking pauses even when no slot is
        // loaded.
        viewabilityMeter.suspend();

        CreativeSlot slot = getAd();
        if (slot != null) {
            // Sends the STALLED beacon and posts StallNotifier; without a slot nothing is
            // reported.
            AdRequest2 recEvent = createBeacon(BeaconType.STALLED, mediaTime);
            eventReporter.sendAdBeacon(recEvent);

            AdHolder holderx = listenerRef.get();
            if (holderx != null) {
                holderx.handler.post(new StallNotifier(holderx));
            }
        }
    }

    /**
     * Progress tick: feeds the meter, sends quartile events to the measurer, and updates the
     * inline and full-screen progress displays.
     */
    @Override
    public void onStateChange(int mediaTime) {
        CreativeSlot adSlot = adRef.get();
        if (adSlot == null) {
            onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_MOVIE_TIME_UPDATE), mediaTime);
        } else {
            viewabilityMeter.update(mediaTime);

            if (hasMeasurer()) {
                CreativeSlot adSlot1 = adRef.get();
                if (adSlot1 == null) {
                    onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_MOAT_TIME_BEACON), mediaTime);
                } else {
                    AdCreative ad = adSlot1.creative;
                    AdEventType eventType;
                    // Thresholds use integer division and a strict comparison. For 20000 ms they
                    // are 5000, 10000 and 15000; a jump from 4000 to 16000 fires all three in
                    // order within one call.
                    if (mediaTime > ad.durationMs.intValue() * 1 / 4 && !firstQuartileSent) {
                        firstQuartileSent = true;
                        eventType = AdEventType.AD_EVT_FIRST_QUARTILE;
                        fireAdEvent(eventType, mediaTime);
                    }
                    if (mediaTime > ad.durationMs.intValue() * 2 / 4 && !midPointSent) {
                        midPointSent = true;
                        eventType = AdEventType.AD_EVT_MID_POINT;
                        fireAdEvent(eventType, mediaTime);
                    }
                    if (mediaTime > ad.durationMs.intValue() * 3 / 4 && !thirdQuartileSent) {
                        thirdQuartileSent = true;
                        eventType = AdEventType.AD_EVT_THIRD_QUARTILE;
                        fireAdEvent(eventType, mediaTime);
                    }
                }
            }

            // Clamps the position to the duration, so 20150 for a 20000 ms creative displays as
            // 20000.
            int mediaTime1 = Math.min(mediaTime, adSlot.creative.durationMs.intValue());
            if (adView != null) {
                adView.updateProgress(mediaTime1, adSlot.creative.durationMs.intValue());
            }
            FullscreenAd fsView = fullScreenView;
            if (fsView != null) {
                fsView.onSizeChanged(mediaTime1, adSlot.creative.durationMs.intValue());
            }
        }
    }

    /**
     * Treated as playback completion: completes the meter, reports view-through once, updates the
     * cache and listener, applies the replay mode, and sends COMPLETE.
     */
    @Override
    public void onVolumeChange(int mediaTime) {
        CreativeSlot creativeSlot = adRef.get();
        if (creativeSlot == null) {
            onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIEW_THROUGH), mediaTime);
        } else {
            viewabilityMeter.complete(mediaTime);

            if (!viewThroughSent) {
                viewThroughSent = true;

                AdRequest2 vtEvent = createBeacon(BeaconType.VIEW_THROUGH, mediaTime);
                eventReporter.sendAdBeacon(vtEvent);
                fireBeacons(TrackingEvent.VT_100);
            }

            BaseAdView player = playerRef.get();
            EndCardConfig viewThrough = creativeSlot.creative.endCard;
            // A missing end-card setting counts like NONE or VIEW_THROUGH: the video is marked
            // permanent and more ads are requested.
            if (viewThrough == null || viewThrough == EndCardConfig.NONE || viewThrough == EndCardConfig.VIEW_THROUGH) {
                slotConfig.markPermanent(creativeSlot.creative.videoUrl);
                eventReporter.requestAds();
            }

            if (fullScreenView != null) {
                // Controls are shown again in full screen once playback has reached this point.
                fullScreenView.showControls();
            }

            AdHolder adHolder = listenerRef.get();
            if (adHolder != null) {
                AdHolder.ViewThroughTask viewThroughTask = new AdHolder.ViewThroughTask(adHolder);
                Handler handler = adHolder.handler;
                handler.post(viewThroughTask);
            }

            // The replay mode falls back to NONE when there is no slot, no placement for this slot
            // id, or no end-card rule.
            CreativeSlot adSlot = adRef.get();
            AdCreative.Placement.ReplayMode clickMode;
            if (adSlot == null) {
                clickMode = AdCreative.Placement.ReplayMode.NONE;
            } else {
                AdCreative.Placement placement = AdCreative.findByKey(adSlot.creative, slotId);
                if (placement != null) {
                    AdCreative.Placement.EndCard clickRule = placement.endCard;
                    if (clickRule != null) {
                        clickMode = clickRule.replayMode;
                    } else {
                        clickMode = AdCreative.Placement.ReplayMode.NONE;
                    }
                } else {
                    clickMode = AdCreative.Placement.ReplayMode.NONE;
                }
            }

            // ordinal 1 replays with a replay beacon, ordinal 2 replays without one
            switch (clickMode.ordinal()) {
                case 1:
                    replayInternal(mediaTime, true, false);
                    break;
                case 2:
                    replayInternal(mediaTime, false, false);
                    break;
                default:
                    break;
            }

            // COMPLETE is sent after any replay has already sent its PLAYING event.
            AdEventType adEventType = AdEventType.AD_EVT_COMPLETE;
            fireAdEventStatic(this, adEventType, (Integer) null);

            TemplateView templateView = this.adView;
            if (templateView != null) {
                BaseAdView templatePlayer = templateView.player;
                if (templatePlayer != null) {
                    // The template shows a snapshot from its own player, sized to the template's
                    // current width and height.
                    templateView.showSnapshot(templatePlayer.getSnapshot(), templateView.getWidth(), templateView.getHeight());
                }
            }
        }
    }

    /**
     * Suspends the meter, then sends the PAUSE beacon, PAUSE URLs, a paused event with the
     * position, and posts PauseEventTask.
     */
    @Override
    public void onTick(int mediaTime) {
        viewabilityMeter.suspend();

        CreativeSlot adSlot = adRef.get();
        if (adSlot == null) {
            onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_PAUSE), mediaTime);
        } else {
            AdRequest2 eventRequest = createBeacon(BeaconType.PAUSE, mediaTime);
            eventReporter.sendAdBeacon(eventRequest);
            fireBeacons(TrackingEvent.PAUSE);

            fireAdEventStatic(this, AdEventType.AD_EVT_PAUSED, mediaTime);

            AdHolder holder = listenerRef.get();
            if (holder != null) {
                PauseEventTask pauseTask = new PauseEventTask(holder);
                holder.handler.post(pauseTask);
            }
        }
    }

    /**
     * Sends the RESUME beacon and RESUME URLs, a playing event with the position, and posts
     * ResumeEventTask.
     */
    @Override
    public void onSkip(int mediaTime) {
        CreativeSlot adSlot = adRef.get();
        if (adSlot == null) {
            onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_RESUME), mediaTime);
        } else {
            AdRequest2 eventRequest = createBeacon(BeaconType.RESUME, mediaTime);
            eventReporter.sendAdBeacon(eventRequest);
            fireBeacons(TrackingEvent.RESUME);

            fireAdEventStatic(this, AdEventType.AD_EVT_PLAYING, mediaTime);

            AdHolder adHolder = listenerRef.get();
            if (adHolder != null) {
                Handler handler = adHolder.handler;
                ResumeEventTask resumeTask = new ResumeEventTask(adHolder);
                handler.post(resumeTask);
            }
        }
    }

    /**
     * Every call sets the state to ERROR. The error beacon and ERROR URLs go out only on the
     * transition into ERROR, so two errors in a row send one beacon.
     */
    public void onError(DetailedError2 detailedError, int mediaTime) {
        // set state
        FiveAdState old;
        FiveAdState state1;
        synchronized (lock) {
            old = state;
            state1 = FiveAdState.ERROR;
            state = state1;
        }

        CreativeSlot adSlot = adRef.get();
        if (old != state1) {
            eventReporter.sendErrorBeacon(requestParams, detailedError, adSlot, soundEnabled.get(), mediaTime);
            fireBeacons(TrackingEvent.ERROR);
        }

        // The listener is notified on every call, not only the first, with the code mapped to the
        // listener's error enum.
        AdHolder holder = listenerRef.get();
        if (holder != null) {
            ErrorCode code = detailedError.code;
            FiveAdListener.ErrorCode errorCode = ErrorCode.toFiveAdCode(code);
            ErrorTask task = new ErrorTask(holder, errorCode);
            holder.handler.post(task);
        }

        Handler handler = this.handler;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                onReleaseRequested(AdController2.this);
            }
        };
        // Releasing the view is posted to the main handler, so the player and template are
        // detached on the UI thread even when the error arose elsewhere.
        handler.post(runnable);
    }

    /**
     * A failed load is reported exactly like any other error.
     */
    @Override
    public void onLoaded(DetailedError2 detailedError, int mediaTime) {
        onError(detailedError, mediaTime);
    }

    @Override
    public void onTimeUpdate(long mediaTime, double visibility) {
        // For visibilities 0.3, 0.8, then 0.5, maxVisibility ends at 0.8, while the meter still
        // records each sample.
        maxVisibility = Math.max(maxVisibility, visibility);
        viewabilityMeter.record(mediaTime, visibility);
    }

    /**
     * The replay flag controls only the REPLAY beacon and REWIND URLs. A playing event at time 0
     * is sent either way, and the third argument becomes the player's autoplay setting.
     */
    public final void replayInternal(int mediaTime, boolean replay, boolean isFullScreen) {
        CreativeSlot adSlot = adRef.get();
        if (adSlot == null) {
            onError(new DetailedError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_REPLAY), mediaTime);
        } else {
            if (replay) {
                AdRequest2 eventRequest = createBeacon(BeaconType.REPLAY, mediaTime);
                eventReporter.sendAdBeacon(eventRequest);

                // fire replay beacon
                fireBeacons(TrackingEvent.REWIND);
            }

            AdEventType adEventType = AdEventType.AD_EVT_PLAYING;
            int mediaTime2 = 0;
            fireAdEventStatic(this, adEventType, mediaTime2);

            BaseAdView adView2 = playerRef.get();
            if (adView2 != null) {
                adView2.setAutoPlay(isFullScreen);
            }

            AdHolder adHolder = listenerRef.get();
            if (adHolder != null) {
                ReplayTask replayTask = new ReplayTask(adHolder);
                adHolder.handler.post(replayTask);
            }
        }
    }

    /**
     * Takes a snapshot at creation time: slot (possibly null), screen mode, sound flag, time and
     * the current maximum visibility. Later changes do not alter an already built beacon.
     */
    public final AdRequest2 createBeacon(BeaconType beaconType, long timeLong) {
        CreativeSlot adSlot = adRef.get();
        boolean isFullscreen = isFullScreen();
        ScreenMode screenMode = ScreenMode.NORMAL;
        if (isFullscreen) {
            screenMode = ScreenMode.FULL_SCREEN;
        }
        boolean soundEnabled1 = soundEnabled.get();
        return new AdRequest2(adSlot, requestParams, beaconType, screenMode, soundEnabled1, timeLong, maxVisibility);
    }

    // sends the beacons registered for the event; events outside oneShotBeacons send each URL only once
    public final void fireBeacons(TrackingEvent trackingEvent) {
        // Nothing is sent before a slot is loaded, even if trackers were queued.
        CreativeSlot adSlot = adRef.get();
        if (adSlot == null) {
            return;
        }

        for (TimedTracker item : pendingBeacons) {
            if (item.event == trackingEvent) {
                String url = item.url;
                if (!oneShotBeacons.contains(trackingEvent)) {
                    if (!firedBeacons.containsKey(trackingEvent)) {
                        Set<String> set = new HashSet<>();
                        firedBeacons.put(trackingEvent, set);
                    }
                    Set<String> set2 = firedBeacons.get(trackingEvent);
                    // add returns false for a URL already sent for this event, so a second LOADED,
                    // for example, sends nothing new.
                    if (!set2.add(url)) {
                        continue;
                    }
                }
                eventReporter.sendVastBeacon(url);
            }
        }
    }

    /**
     * A null integer dispatches an event without a volume or time value. Exceptions from the
     * measurer are dropped.
     */
    public final void fireAdEvent(AdEventType adEventType, Integer integer) {
        if (measurer == null) {
            return;
        }
        Looper currentThreadLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        if (currentThreadLooper == mainLooper) {
            try {
                AdEvent adEvent;
                if (integer != null) {
                    adEvent = new AdEvent(adEventType, integer);
                } else {
                    adEvent = new AdEvent(adEventType);
                }

                measurer.dispatch(adEvent);
            } catch (MoatException moatException) {
                // tracking errors are ignored
            }
        } else {
            // Off the main thread, the call is reposted to the main handler, where it re-runs this
            // method and passes the looper check.
            Handler handler = this.handler;
            SafeTask task = new SafeTask() {
                @Override
                public void execute() {
                    fireAdEventStatic(AdController2.this, adEventType, integer);
                }
            };
            handler.post(task);
        }
    }

    /**
     * Ignored until a slot is loaded. It stores the player, wraps it in a new ViewTracker, and
     * applies the current sound flag before starting the player.
     */
    public void attachView(BaseAdView player) {
        CreativeSlot slot = adRef.get();
        if (slot == null) {
            return;
        }

        // associate the player with the ad
        playerRef.set(player);
        tracker = new ViewTracker(player);

        // setup player
        boolean sound = soundEnabled.get();
        player.setAudioEnabled(sound);
        TemplateView templateView = adView;
        if (templateView != null) {
            tracker.addView(templateView); // register the template view on the view tracker.
        }
        // onStart and onStop are invoked back to back, in this order, on every attach.
        player.onStart();
        player.onStop();
    }

    public final void releaseView() {
        AtomicReference<BaseAdView> reference = playerRef;
        BaseAdView adView = null;
        // getAndSet makes only one caller receive the player, so onPause runs at most once per
        // attach even under concurrent releases.
        BaseAdView playerRef1 = reference.getAndSet(adView);
        if (playerRef1 != null) {
            playerRef1.onPause();
        }
        TemplateView templateView = this.adView;
        ViewGroup viewGroup;
        if (templateView != null) {
            // The parent is read before the detach call, and that same group is asked to lay out
            // again afterward.
            viewGroup = (ViewGroup) templateView.getParent();
        } else {
            viewGroup = null;
        }
        AdViewHelper.detachFromParent(this.adView);
        if (viewGroup != null) {
            viewGroup.requestLayout();
        }
    }

    public boolean isFullScreen() {
        return fullScreenView != null;
    }

    public final boolean hasMeasurer() {
        return measurer != null;
    }

    public void setListener(AdHolder adHolder) {
        listenerRef.set(adHolder);
    }

    /**
     * Persists the choice into the cache manager's pending user config under the lock, creating
     * settings if none exist, then applies it outside the lock.
     */
    public void setSoundEnabled(boolean enabled) {
        synchronized (lock) {
            AtomicReference<SoundSettings> soundSettingsRef = slotConfig.pendingUserConfig;
            SoundSettings soundSettings = soundSettingsRef.get();
            if (soundSettings == null) {
                soundSettings = new SoundSettings();
            }
            AdCreative.FlagState state1;
            if (enabled) {
                state1 = AdCreative.FlagState.ENABLED;
            } else {
                state1 = AdCreative.FlagState.DISABLED;
            }
            soundSettings.soundSetting = state1;
            slotConfig.saveUserConfig(soundSettings);
        }

        applySound(enabled);
    }

    /**
     * Builds the measurer only when the creative has a tracker configuration, a player is attached
     * and the player reports isEnded; otherwise it returns without one.
     */
    public final void setupAdInternal(CreativeSlot slot) {
        AdCreative ad = slot.creative;
        if (ad != null) {
            AdCreative.ImpressionSet moatConfig = ad.impressionSet;
            if (moatConfig != null) {
                AdCreative.ImpressionTracker moatParams = moatConfig.tracker;
                if (moatParams != null) {
                    BaseAdView player = playerRef.get();
                    if (player == null) {
                        return;
                    }

                    boolean ready = player.isEnded();
                    if (!ready) {
                        return;
                    }

                    AdCreative.ImpressionSet moatConfig1 = slot.creative.impressionSet;
                    AdCreative.ImpressionTracker moatParams1 = moatConfig1.tracker;
                    try {
                        MoatFactory moatFactory = new MoatFactory();
                        String partnerCode = moatParams1.key;
                        measurer = moatFactory.createTracker(new MoatTrackerPlugin(partnerCode));

                        Map<String, String> map = new HashMap<>();
                        // Each entry's width and height become a key and value after macro
                        // substitution; a repeated key keeps the last value.
                        for (AdCreative.Dimensions dimensions : moatParams1.urls) {
                            String key = replaceMacros(dimensions.width);
                            String value = replaceMacros(dimensions.height);
                            map.put(key, value);
                        }

                        int mediaDuration = player.getDuration();
                        Integer duration;
                        // The player's duration is used when positive; otherwise the creative's,
                        // so a player reporting 0 with a 15000 ms creative tracks 15000.
                        if (mediaDuration > 0) {
                            duration = mediaDuration;
                        } else {
                            duration = slot.creative.durationMs.intValue();
                        }

                        measurer.trackAd(map, duration, player);
                        // Only the Impression type sends START here; for OnLoad, onStart sends it
                        // later through fireAdEvent.
                        if (moatParams1.impressionType == AdCreative.ImpressionType.Impression) {
                            AdEventType adEventType = AdEventType.AD_EVT_START;
                            fireAdEvent(adEventType, (Integer) null);
                        }
                    } catch (MoatException moatException) {
                        // tracking errors are ignored
                    }
                }
            }
        }
    }

    /**
     * Trackers are appended before the state check. The controller then moves from LOADING to
     * LOADED, or reports INVALID_STATE.
     */
    public final void finishLoadInternal(CreativeSlot adSlot, boolean autoPlay) {
        List<TimedTracker> list = adSlot.creative.timedTrackers;
        if (list != null) {
            pendingBeacons.addAll(list);
        }
        synchronized (lock) {
            if (state != FiveAdState.LOADING) {
                onError(new DetailedError2(ErrorCode.INVALID_STATE), 0);
                return;
            }
            state = FiveAdState.LOADED;
        }

        Map<String, String> param = new HashMap<>();
        if (autoPlay) {
            // The key "laa" is set to "1" only for autoplay loads; otherwise the LOAD beacon has
            // empty params.
            param.put("laa", "1");
        }
        AdRequest2 eventRequest = createBeacon(BeaconType.LOAD, 0L);
        eventRequest.params = param;
        reportEvent(this, eventRequest);
        // LOADED URLs are deduplicated per URL, because LOADED is not in oneShotBeacons.
        fireBeacons(TrackingEvent.LOADED);

        AdHolder adHolder = listenerRef.get();
        if (adHolder != null) {
            LoadedTask loadedTask = new LoadedTask(adHolder);
            adHolder.handler.post(loadedTask);
        }
    }

    /**
     * Returns the input untouched when it holds no "{{"; otherwise it needs a loaded slot. Unknown
     * macros stay as they are, so "c={{CAMPAIGN_ID}}" with campaign 12 becomes "c=12".
     */
    public final String replaceMacros(String url) {
        if (!url.contains("{{")) {
            return url;
        }

        CreativeSlot slot = adRef.get();
        String cid = Integer.toString(slot.creative.videoUrl.campaignId);
        String kid = Integer.toString(slot.creative.videoUrl.creativeId);
        // The app id comes from the global AppHolder's loader config rather than from this
        // controller's request parameters.
        String aid = AppHolder.get().adLoader.config.appId;

        url = url.replace("{{CAMPAIGN_ID}}", cid);
        url = url.replace("{{CREATIVE_ID}}", kid);
        url = url.replace("{{APP_ID}}", aid);
        url = url.replace("{{SLOT_ID}}", slotId);

        return url;
    }

    /**
     * The link is launched through SdkRuntime with the intent wrapped together with this context,
     * and only then is the holder told of the redirect; holder must be non-null.
     */
    public final void openLink(String url, Intent intent, AdHolder holder) {
        SdkRuntime runtime = SdkRuntime.getInstance();
        AdIntent ai = new AdIntent(intent, context);
        runtime.launch(url, ai);

        holder.onRedirect();
    }

    /**
     * Returns silently without a player, slot, placement for this slot id, or full-screen
     * configuration. The ENTER_FULL_SCREEN beacon is sent only once the dialog is set up.
     */
    public final void openFullScreen(int mediaTime) {
        BaseAdView playerView = playerRef.get();
        CreativeSlot adSlot = adRef.get();
        CreativeSlot adSlot2 = adRef.get();
        AdCreative.Placement placement;
        if (adSlot2 == null) {
            placement = null;
        } else {
            placement = AdCreative.findByKey(adSlot2.creative, slotId);
        }

        if (playerView == null || adSlot == null || placement == null) {
            return;
        }

        AdCreative.FullScreenConfig fullScreenConfig = placement.fullScreen;
        if (fullScreenConfig == null) {
            return;
        }

        // a listener is only created when a template holds HTML content.
        AdWebView.HtmlListener htmlListener = null;
        PortraitTemplate portrait = fullScreenConfig.portrait.template;
        LandscapeTemplate landscape;
        // Any HTML in the portrait layout or end layout, or else in the landscape ones, creates
        // the listener. Without HTML, FullscreenAd receives null.
        if (portrait != null && AdViewHelper.containsHtml(portrait.layout)
                || portrait != null && portrait.endLayout != null && AdViewHelper.containsHtml(portrait.endLayout)
                || (landscape = placement.fullScreen.landscape.template) != null
                        && (AdViewHelper.containsHtml(landscape.layout)
                        || landscape.endLayout != null && AdViewHelper.containsHtml(landscape.endLayout))) {
            htmlListener = new AdWebView.HtmlListener() {
                @Override
                public void onChoice(int choice) {
                    // Answers are reported at the player's position when the choice arrives.
                    AdController2.this.sendAnswer(playerView.getCurrentPosition(), choice);
                }

                @Override
                public void onClose() {
                    BaseAdView player = playerRef.get();
                    int mediaTime2 = 0;
                    if (player != null) {
                        mediaTime2 = player.getCurrentPosition();
                    }
                    AdController2.this.close(mediaTime2);
                }

                @Override
                public void onError(Throwable throwable) {
                    AtomicReference<BaseAdView> playerRef = getPlayerRef(AdController2.this);
                    int mediaTime2 = 0;
                    if (playerRef.get() != null) {
                        mediaTime2 = playerRef.get().getCurrentPosition();
                    }
                    // HTML failures are wrapped as HTML_CONTENT_ERROR with the original throwable,
                    // and go through the normal error path at the current position.
                    DetailedError2 errorCode = new DetailedError2(ErrorCode.HTML_CONTENT_ERROR, null, throwable);
                    AdController2.this.onError(errorCode, mediaTime2);
                }

                @Override
                public void onInstallClick() {
                    boolean skipped = false;
                    AdController2.this.handleClick(skipped);
                }
            };
        }

        TemplateView.ClickCallback clickCallback = new TemplateView.ClickCallback() {
            @Override
            public void onElementClick(ClickElement actionEvent, int mediaTime) {
                // action types are told apart by their ordinal
                switch (actionEvent.type.ordinal()) {
                    case 1: {
                        // This action only forwards to the player's onDestroy, as pauseView does.
                        BaseAdView player = playerRef.get();
                        if (player != null) {
                            player.onDestroy();
                        }
                        return;
                    }
                    case 2:
                        if (fullScreenView != null) {
                            boolean valueBool;
                            // Menu visibility comes from the template for the current orientation,
                            // or else from its player config, and is false when neither is set.
                            if (fullScreenView.isLandscape()) {
                                LandscapeConfig landscapeConfig = placement.fullScreen.landscape;
                                LandscapeTemplate template = landscapeConfig.template;
                                if (template != null) {
                                    valueBool = template.menuVisible;
                                } else {
                                    LandscapePlayer player = landscapeConfig.player;
                                    if (player == null) {
                                        valueBool = false;
                                    } else {
                                        valueBool = player.menuVisible;
                                    }
                                }
                            } else {
                                PortraitConfig portraitConfig = placement.fullScreen.portrait;
                                PortraitTemplate template = portraitConfig.template;
                                if (template != null) {
                                    valueBool = template.menuVisible;
                                } else {
                                    PortraitPlayer player = portraitConfig.player;
                                    if (player == null) {
                                        valueBool = false;
                                    } else {
                                        valueBool = player.menuVisible;
                                    }
                                }
                            }

                            fullScreenView.setMenuVisible(valueBool);
                        }
                        return;
                    case 3:
                        // Opens full screen only when it is not already open, so a second tap does
                        // not stack dialogs.
                        if (fullScreenView == null) {
                            AdController2.this.openFullScreen(mediaTime);
                        }
                        return;
                    case 4: {
                        // Flips the current sound flag and persists it through setSoundEnabled.
                        boolean enabled = !soundEnabled.get();
                        AdController2.this.setSoundEnabled(enabled);
                        return;
                    }
                    case 5:
                        if (fullScreenView != null) {
                            fullScreenView.close();
                        }
                        return;
                    case 6:
                        // Inside full screen this only closes the dialog; inline it closes the ad
                        // itself.
                        if (fullScreenView != null) {
                            fullScreenView.close();
                        } else {
                            AdController2.this.close(mediaTime);
                        }
                        return;
                    case 7: {
                        String url = actionEvent.url;
                        // An action without a URL is ignored, so no beacon is sent and no browser
                        // opens.
                        if (url == null) {
                            return;
                        }

                        AdController2.this.openUrl(url);
                        return;
                    }
                    default:
                        return;
                }
            }
        };

        FullscreenAd fsView = new FullscreenAd(
                context,
                playerView,
                this,
                adSlot,
                placement.fullScreen,
                tracker,
                htmlListener,
                clickCallback,
                moatSession);

        // Assigned before the dialog is built, so isFullScreen is true and the beacon below
        // reports FULL_SCREEN.
        fullScreenView = fsView;
        // Window features must be requested before setContentView, which comes later here.
        fsView.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fsView.dialog.getWindow().getDecorView().setSystemUiVisibility(fsView.uiFlags);

        ScreenConfig ls = fsView.adConfig.screen;
        if (!ls.lockOrientation) {
            fsView.setOrientation(0);
        }
        // Ordinal 0 keeps the current sound, 1 turns it on and 2 turns it off, through the
        // controller the view holds.
        int i = ls.soundMode.ordinal();
        switch (i) {
            case 0:
                break;
            case 1:
                boolean enabled = true;
                fsView.controller.applySound(enabled);
                break;
            case 2:
                boolean enabled2 = false;
                fsView.controller.applySound(enabled2);
                break;
            default:
                break;
        }

        fsView.dialog.setContentView(fsView.container);
        DialogInterface.OnDismissListener onDismissListener = new DismissListener(fsView);
        fsView.dialog.setOnDismissListener(onDismissListener);

        // Controls start visible only when the player is already playing.
        if (fsView.player.isPlaying()) {
            fsView.showControls();
        } else {
            fsView.hideControls();
        }

        FullscreenStartTask startTask = new FullscreenStartTask(fsView);
        fsView.handler.post(startTask);

        // send an event that an ad enters a fullscreen mode.
        AdRequest2 eventRequest = this.createBeacon(BeaconType.ENTER_FULL_SCREEN, mediaTime);
        reportEvent(this, eventRequest);
        AdEventType eventType = AdEventType.AD_EVT_ENTER_FULLSCREEN;
        fireAdEventStatic(this, eventType, mediaTime);
    }

    /**
     * The flag is updated before the player and measurer, so beacons built afterward report the
     * new sound state even if no player is attached.
     */
    public void applySound(boolean enable) {
        BaseAdView player1 = playerRef.get();
        soundEnabled.set(enable);

        if (player1 != null) {
            player1.setAudioEnabled(enable);
        }

        if (hasMeasurer()) {
            final Double netVolume;
            if (enable) {
                // The measurer receives only full or zero volume, through a runnable whose errors
                // go to ErrorReporter.
                netVolume = AdEvent.ONE;
            } else {
                netVolume = AdEvent.ZERO;
            }
            String netVolume_string = "sound toggle to: " + netVolume;
            final Double volume = netVolume;
            ThrowingRunnable runnable = new ThrowingRunnable() {
                @Override
                public void onError(Throwable throwable) {
                    ErrorReporter.reportThrowable(throwable);
                }

                @Override
                public void run() throws MoatException {
                    MoatTracker tracker = getMeasurer(AdController2.this);
                    Double volume2 = volume;
                    tracker.setVolume(volume2);
                }
            };
            MoatBridge.runSafely(netVolume_string, runnable);
        }
    }

    public CreativeSlot getAd() {
        return adRef.get();
    }

    /**
     * Before a slot is loaded this reports NOT_LOADED rather than null.
     */
    public CreativeType getCreativeType() {
        CreativeSlot adSlot = getAd();
        if (adSlot == null) {
            return CreativeType.NOT_LOADED;
        } else {
            return adSlot.creative.creativeType;
        }
    }

    public String getAdTag() {
        CreativeSlot adSlot = adRef.get();
        if (adSlot == null) {
            return null;
        }
        return adSlot.creative.tag;
    }

    /**
     * A controller loads only once, because any state other than NOT_LOADED is rejected as
     * INVALID_STATE. With autoPlay the request goes through requestAd with the start timestamp,
     * otherwise through selectAndCreateAd.
     */
    public void load(boolean autoPlay, CreativeCallback callback) {
        // The time is read before the state check, so autoplay requests carry the moment load was
        // called.
        long now = System.currentTimeMillis();
        EventListener eventListener = new EventListener() {
            @Override
            public void onCreativeReady(CreativeSlot creativeSlot) {
                // initAd runs before finishLoad, so the meter exists before the state becomes
                // LOADED and playback callbacks can arrive.
                initAd(AdController2.this, creativeSlot);
                callback.onConfigLoaded(creativeSlot);
                finishLoad(AdController2.this, creativeSlot, autoPlay);
            }

            @Override
            public void onError(ErrorCode errorResponseCode) {
                AdController2 adController = AdController2.this;
                DetailedError2 errorCode = new DetailedError2(errorResponseCode);
                adController.onError(errorCode, 0);
            }
        };

        // The flag is cleared atomically, so only the first load that finds it set requests ads.
        if (slotConfig.updating.getAndSet(false)) {
            AdRequestController overlayView = eventReporter;
            overlayView.requestAds();
        }

        // set state.
        synchronized (lock) {
            if (state != FiveAdState.NOT_LOADED) {
                DetailedError2 detailedError = new DetailedError2(ErrorCode.INVALID_STATE);
                onError(detailedError, 0);
                return;
            }
            state = FiveAdState.LOADING;
        }

        // The sound flag and any attached player take the runtime's sound setting before the ad is
        // requested.
        applySound(SdkRuntime.getInstance().isSoundEnabled());

        if (autoPlay) {
            assetLoader.requestAd(eventReporter, requestParams, now, eventListener);
        } else {
            assetLoader.selectAndCreateAd(requestParams, eventListener);
        }
    }

    /**
     * Read under the same lock that guards every state change.
     */
    public FiveAdState getState() {
        synchronized (lock) {
            return state;
        }
    }
}
