/*
 * Drives one video ad through loading, readiness, display and teardown, and forwards player events
 * to an app-supplied listener. load() checks hardware acceleration, obtains advertising ID info
 * into config if it is missing, then starts a VastRequest. vastAdDidLoaded builds an
 * AdConfiguration, picks the media file that best fits the screen, and then, depending on the
 * preload type, either marks the ad ready at once or first downloads the video to the disk cache.
 * showAd posts creation of an AdView into a container, and visibility and screen-state callbacks
 * reset or restart that flow. Fullscreen and interstitial playback run in FullscreenActivity,
 * which reports back through local broadcasts tagged with a persisted random identifier.
 */
package com.nordelin.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.ViewGroup;

import com.nordelin.ads.vast.MediaFile;
import com.nordelin.ads.vast.VastAd;
import com.nordelin.ads.vast.VastEventState;
import com.nordelin.ads.vast.VastRequest;
import com.nordelin.ads.vast.VastVideoDownloadTask;
import com.nordelin.common.AsyncTasks;
import com.nordelin.common.CacheService;
import com.nordelin.common.Log;
import com.nordelin.common.util.DeviceUtils;
import com.nordelin.common.util.Views;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class AdManager implements AdViewListener, VastRequest.VastRequestListener {

    public enum PreloadType {

        NONE,
        METADATA,
        ALL

    }

    /**
     * Intent extra key under which enterFullscreen and showInterstitial pass the current
     * AdConfiguration to FullscreenActivity.
     */
    public static final String AD_CONFIGURATION_KEY = "AD_CONFIGURATION";

    // video MIME types the player can handle
    private final static List<String> supportedMimeTypes = Arrays.asList(
            "video/mp4",
            "video/3gpp");

    private Context context;
    private Config config;
    /**
     * Non-null only while an advertising ID request is in flight; load() returns early during that
     * time.
     */
    private AdvertisingIdInfo advertisingIdInfo;
    private AdView adView;
    private AdListener adListener;
    private AdConfiguration adConfiguration;
    /**
     * Set only by markReady and cleared by reset; showAd, onClick, onClickThrough and load all
     * check it.
     */
    private boolean ready;
    private Handler handler;
    private int backgroundColor;
    private ViewGroup adContainer;
    /**
     * Screen area in dp squared, from computeScreenMetrics; computeScore divides file area by it.
     */
    private int screenArea;
    /**
     * Long side over short side in dp, so it is at least 1 in either orientation.
     */
    private double screenAspectRatio;
    private PreloadType preloadType;
    /**
     * Non-null while a VAST request is outstanding; reset cancels it, and load() will not start a
     * second request while it is set.
     */
    private VastRequest vastRequest;
    private ScreenStateBroadcastReceiver screenStateReceiver;
    private AdManagerBroadcastReceiver broadcastReceiver;
    /**
     * Null until registerBroadcastReceiver first runs; finishInterstitial does nothing while it is
     * null.
     */
    private Long broadcastIdentifier;

    public AdManager(Context context, String pubId) {

        init(context, pubId, Env.PRODUCTION);

    }

    /**
     * DEVELOPMENT raises logging to DEBUG and TEST lowers it to WARNING; PRODUCTION leaves the
     * current level as it is.
     */
    public AdManager(Context context, String pubId, Env env) {

        if (env.equals(Env.DEVELOPMENT)) {

            Log.setLevel(Log.Level.DEBUG);

        } else if (env.equals(Env.TEST)) {

            Log.setLevel(Log.Level.WARNING);

        }

        init(context, pubId, env);

    }

    public void setAdListener(AdListener adListener) {

        this.adListener = adListener;

    }

    public void setPreloadType(PreloadType preloadType) {

        this.preloadType = preloadType;

    }

    public void setBackgroundColor(int color) {

        this.backgroundColor = color;

    }

    @Override
    public boolean isReady() {

        return ready;

    }

    @Override
    public AdConfiguration getAdConfiguration() {

        return adConfiguration;

    }

    /**
     * new Handler() binds to the calling thread's Looper, so the constructor must run on a thread
     * with a looper; every posted listener callback later runs on that thread. Preloading defaults
     * to METADATA, and the default background is black at alpha 75 of 255.
     */
    private void init(Context context, String pubId, Env env) {

        this.context = context;
        config = new Config(context, env);
        config.setPubId(pubId);
        ready = false;
        preloadType = PreloadType.METADATA;
        handler = new Handler();
        backgroundColor = Color.argb(75, 0, 0, 0);
        computeScreenMetrics();

        CacheService.initialize(this.context);

    }

    /**
     * If an AdView already exists, playback starts in place. Otherwise the listener is told, so
     * the app can call showAd.
     */
    private void markReady() {

        Log.d(this.toString() + ": ready: adView is null? = " + (adView == null));

        ready = true;
        if (adView != null) {

            adView.startAd();

        } else {

            onReadyToPlayAd();

        }

    }

    /**
     * Only the load state is cleared here; adView and the broadcast receivers are left alone, and
     * destroy handles those.
     */
    private void reset() {

        Log.d(this.toString() + ": reset");

        ready = false;
        adConfiguration = null;
        adContainer = null;
        if (vastRequest != null) {

            vastRequest.cancel();
            vastRequest = null;

        }

    }

    /**
     * Logs and returns null when config cannot build a valid URL.
     */
    @Override
    public URL buildVastAdTagUrl(URL networkUrl) {

        try {

            return config.buildVastAdTagUrl(networkUrl);

        } catch (MalformedURLException e) {

            Log.e(ErrorCode.UNSPECIFIED, e);
            return null;

        }

    }

    /**
     * Keeps the supported-MIME file with positive dimensions that has the lowest computeScore; the
     * strict comparison means that on a tie the earlier file wins.
     */
    private MediaFile selectMediaFile(List<MediaFile> mediaFiles) {

        MediaFile bestMediaFile = null;
        double minimumScore = Double.POSITIVE_INFINITY;

        for (MediaFile mediaFile : mediaFiles) {

            final String mimeType = mediaFile.getType();
            final String networkUrl = mediaFile.getUrl().toString();

            if (supportedMimeTypes.contains(mimeType) && networkUrl != null) {
                int width = mediaFile.getWidth();
                int height = mediaFile.getHeight();

                if (width > 0 && height > 0) {
                    double score = computeScore(width, height);

                    if (score < minimumScore) {
                        minimumScore = score;
                        bestMediaFile = mediaFile;
                    }
                }
            }
        }

        // The fallback reads adConfiguration rather than the parameter, so adConfiguration must
        // already be set, as vastAdDidLoaded ensures. It takes the first file regardless of type
        // or size, and the method returns null when the list is empty.
        if ((bestMediaFile == null) && (adConfiguration.getVastAd().getMediaFiles().isEmpty() == false)) {

            // just use the first one
            bestMediaFile = adConfiguration.getVastAd().getMediaFiles().get(0);

        }

        return bestMediaFile;

    }

    /**
     * Worked example with a 640x360 dp screen (area 230400). A 640x360 file gives an aspect ratio
     * of 1 and an area of 1, so both logs are 0 and the score is 0. A 1280x720 file gives an area
     * of 4, so 70*16*ln4 ≈ 1553. A 320x180 file gives an area of 0.25, so 70*0.0625*1.386 ≈ 6.1.
     * The squared factor punishes oversized files far more than undersized ones.
     */
    private double computeScore(int w, int h) {

        final double aspectRatio = (double) w / h / screenAspectRatio;
        final double area = (double) (w * h) / screenArea;

        double aspectScore = Math.abs(Math.log(aspectRatio));
        double areaScore = Math.pow(area, 2.0) * Math.abs(Math.log(area));

        return 30.0 * aspectScore + 70.0 * areaScore;

    }

    @Override
    public void vastAdDidLoaded(PlacementInfo placementInfo, final VastAd ad) {

        Log.d(this.toString() + ": Ad request is running...");

        // Drops any previous configuration and readiness, and cancels and clears vastRequest so a
        // later load() can start a new request.
        reset();
        vastRequest = null;

        // update ad configuration
        adConfiguration = new AdConfiguration(ad, placementInfo);

        // select best media file
        updateBestMediaFileUrl(adConfiguration.getVastAd());

        // ALL marks the ad ready only once the video is in the disk cache. METADATA marks it ready
        // at once, using a cached copy if one exists and otherwise leaving only the network URL
        // set.
        if (preloadType.equals(PreloadType.ALL)) {

            preloadVideo(adConfiguration.getVastAd());

        } else if (preloadType.equals(PreloadType.METADATA)) {

            useDiskCache(adConfiguration.getVastAd());
            markReady();

        }

    }

    @Override
    public void failedToLoadVastAd(ErrorCode errorCode) {

        // Clearing the request lets the next load() call retry.
        vastRequest = null;
        onFailedToPlayAd(errorCode);

    }

    /**
     * The checks run in a fixed order, and each early return makes repeated calls harmless while a
     * step is pending. Once the advertising ID arrives, the callback calls load() again to
     * continue. The context must be an Activity because of the cast.
     */
    @Override
    public void load() {

        if (!Views.hasHardwareAcceleration((Activity) context)) {

            onFailedToPlayAd(ErrorCode.HARDWARE_ACCELERATION_DISABLED);
            return;

        }

        if (isReady()) {

            Log.d("ad is already loaded");
            return;

        }

        if (advertisingIdInfo != null) {

            Log.d(this.toString() + ": AdvertisingIdInfo request is running...");
            return;

        }

        if (config.getAdvertisingIdInfo() == null) {

            advertisingIdInfo = new AdvertisingIdInfo(context, new AdvertisingIdInfo.AdvertisingIdInfoListener() {

                @Override
                public void advertisingIdInfoIsReady(AdvertisingIdInfo advertisingIdInfo) {

                    // The in-flight marker is cleared before the re-entrant load(), or the guard
                    // above would stop the retry.
                    AdManager.this.advertisingIdInfo = null;
                    config.setAdvertisingIdInfo(advertisingIdInfo);
                    load();

                }

            });
            advertisingIdInfo.request();
            return;

        }

        if (vastRequest != null) {

            Log.d(this.toString() + ": Ad request is running...");
            return;

        }

        try {
            URL adRequestURL = config.buildAdRequestURL();
            vastRequest = new VastRequest(this);
            vastRequest.load(adRequestURL);

            Log.d(this.toString() + ": start ad requesting: " + adRequestURL.toString());

        } catch (MalformedURLException e) {

            Log.e(ErrorCode.UNSPECIFIED, e);
            onFailedToPlayAd(ErrorCode.UNSPECIFIED);

        }

    }

    /**
     * Readiness is checked when the posted runnable runs, not when showAd is called. Any previous
     * AdView is detached and replaced by a new one that fills the container.
     */
    public void showAd(final ViewGroup adContainer) {

        Log.d(this.toString() + "showAd isReady? = " + isReady());

        handler.post(new Runnable() {

            @Override
            public void run() {

                if (isReady()) {

                    if (adView != null) {

                        Views.removeFromParent(adView);
                        adView = null;

                    }

                    adView = new AdView(AdManager.this, context);
                    AdManager.this.adContainer = adContainer;
                    AdManager.this.adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                } else {

                    // An ad that is not ready by then is reported as NO_AD rather than queued.
                    onFailedToPlayAd(ErrorCode.NO_AD);

                }

            }

        });

    }

    /**
     * Cancels loading, unregisters both receivers and detaches the view from its parent.
     */
    public void destroy() {

        Log.d(this.toString() + ": destroy");
        reset();
        unregisterScreenStateReceiver();
        unregisterBroadcastReceiver();
        if (adView != null) {

            Views.removeFromParent(adView);

        }

    }

    /**
     * Posted to the handler so the listener runs on the handler's thread whatever thread triggered
     * readiness.
     */
    public void onReadyToPlayAd() {

        handler.post(new Runnable() {

            @Override
            public void run() {

                if (adListener != null) {

                    adListener.onReadyToPlayAd();

                }

            }

        });

    }

    @Override
    public void onPlaying() {

        handler.post(new Runnable() {

            @Override
            public void run() {

                if (adListener != null) {

                    adListener.onPlayingAd();

                }

            }

        });

    }

    /**
     * Unlike the ready, playing and failure callbacks, this one and the other event callbacks call
     * the listener directly on the current thread.
     */
    @Override
    public void onCompletion() {

        if (adListener != null) {

            adListener.onCompletionAd();

        }

    }

    /**
     * Clicks are ignored until the ad is ready and past its skip offset. A click opens fullscreen
     * only when fullscreen is enabled and compareStateNext(COMPLETE) holds; otherwise it goes to
     * click-through. The listener's onClickAd fires in both cases.
     */
    @Override
    public void onClick() {

        if (isReady() && adConfiguration.getVastAd().wasThroughSkipOffset()) {

            if (adConfiguration.getVastAd().isFullscreenEnabled() && adConfiguration.getVastAd().compareStateNext(VastEventState.COMPLETE)) {

                enterFullscreen();

            } else {

                onClickThrough();

            }

            if (adListener != null) {

                adListener.onClickAd();

            }

        }

    }

    @Override
    public void onClickThrough() {

        if (isReady()) {

            adConfiguration.getVastAd().clickThrough(context);

        }

    }

    /**
     * The receiver is registered before the intent is built because that step sets
     * broadcastIdentifier, which the activity needs for its broadcasts to be accepted. PLAY_MORE
     * is what sets this path apart from showInterstitial.
     */
    public void enterFullscreen() {

        adConfiguration.getVastAd().fullscreen();

        // create broadcast receiver
        registerBroadcastReceiver();

        // create intent
        Intent intent = new Intent(context, FullscreenActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(AdManager.AD_CONFIGURATION_KEY, adConfiguration);
        intent.putExtra("com.nordelin.ads.AdManagerBroadcastIdentifier", broadcastIdentifier);
        intent.putExtra("PLAY_MORE", true);
        // setFlags replaces any existing flags, and addFlags then adds NO_HISTORY on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        context.startActivity(intent);

    }

    @Override
    public void onThroughSkipOffset() {

        // do nothing
    }

    @Override
    public void onUnmute() {

        if (adListener != null) {

            adListener.onUnmuteAd();

        }

    }

    @Override
    public void onMute() {

        if (adListener != null) {

            adListener.onMuteAd();

        }

    }

    /**
     * The listener runs before reset, so getAdConfiguration still returns the ad inside onCloseAd.
     */
    @Override
    public void onClose() {

        if (adListener != null) {

            adListener.onCloseAd();

        }

        reset();

    }

    @Override
    public void onReplay() {

        if (adListener != null) {

            adListener.onReplayAd();

        }

    }

    @Override
    public void onFailedToPlayAd(final ErrorCode errorCode) {

        // Logged at once on the calling thread; only the listener call is posted.
        Log.e(errorCode);

        handler.post(new Runnable() {

            @Override
            public void run() {

                if (adListener != null) {

                    adListener.onFailedToPlayAd(errorCode);

                }

            }

        });

    }

    /**
     * Registering again first drops any earlier screen receiver. If not ready, load() runs, and
     * its eventual markReady starts the existing AdView.
     */
    @Override
    public void onAdViewVisible() {

        Log.d(this.toString() + ": onAdViewVisible: ad is ready? = " + isReady());
        registerScreenStateReceiver();

        if (isReady()) {

            if (adView != null) {

                adView.startAd();

            }

        } else {

            load();

        }

    }

    @Override
    public void onAdViewInvisible() {

        Log.d(this.toString() + ": onAdViewInvisible");
        // Reset discards the loaded ad, so the next onAdViewVisible fetches a new one.
        reset();
        unregisterScreenStateReceiver();

    }

    public void onScreenOn() {

        Log.d(this.toString() + ": onScreenOn");
        onAdViewVisible();

    }

    public void onScreenOff() {

        Log.d(this.toString() + ": onScreenOff");
        // State is reset before the view is told, so turning the screen back on leads through
        // onAdViewVisible to a fresh load.
        reset();
        if (adView != null) {

            adView.onScreenOff();

        }

    }

    @Override
    public int getBaseControlSize() {

        // Fixed size returned to the view; no density scaling happens here.
        return 20;

    }

    @Override
    public int getBackgroundColor() {

        return backgroundColor;

    }

    /**
     * If disk cache initialization fails, it reports CACHE_SERVICE_ERROR. An already cached video
     * skips the download. Otherwise the download's completion re-checks the cache to set the disk
     * URL before the ad is marked ready.
     */
    private void preloadVideo(final VastAd ad) {

        if (!CacheService.initializeDiskCache(context)) {

            onFailedToPlayAd(ErrorCode.CACHE_SERVICE_ERROR);
            return;

        }

        if (useDiskCache(ad)) {

            if (preloadType == PreloadType.ALL) {

                markReady();

            }
            return;

        }

        VastVideoDownloadTask task = new VastVideoDownloadTask(new VastVideoDownloadTask.VastVideoDownloadTaskListener() {

            @Override
            public void onComplete(boolean success) {

                Log.d("Finished download: " + ad.getBestMediaFileNetworkUrl() + " sucess = " + success);

                if (!success || !useDiskCache(ad)) {

                    onFailedToPlayAd(ErrorCode.CACHE_SERVICE_ERROR);

                } else if (preloadType == PreloadType.ALL) {

                    markReady();

                }

            }

        });

        try {

            Log.d("Start download: " + ad.getBestMediaFileNetworkUrl());
            AsyncTasks.safeExecuteOnExecutor(task, ad.getBestMediaFileNetworkUrl());

        } catch (Exception e) {

            Log.e(ErrorCode.UNSPECIFIED, e);

            onFailedToPlayAd(ErrorCode.UNSPECIFIED);

        }

    }

    /**
     * The disk cache is keyed by the network URL. On a hit, the ad's disk URL points at the cached
     * file path and the method returns true; on a miss the ad is left unchanged.
     */
    private boolean useDiskCache(VastAd ad) {

        String networkUrl = ad.getBestMediaFileNetworkUrl();
        if (CacheService.containsKeyDiskCache(networkUrl)) {

            ad.setBestMediaFileDiskUrl(CacheService.getFilePathDiskCache(networkUrl));
            return true;

        } else {

            return false;

        }

    }

    /**
     * Stores the chosen file's URL as the ad's network URL, which preloadVideo and useDiskCache
     * then use as the cache key.
     */
    private void updateBestMediaFileUrl(VastAd ad) {

        MediaFile bestMediaFile = selectMediaFile(ad.getMediaFiles());
        ad.setBestMediaFileNetworkUrl(bestMediaFile.getUrl().toString());

    }

    /**
     * Worked example: a 1080x1920 px screen at density 2.625 gives ceil(731.43)=732 by
     * ceil(411.43)=412 dp, for an aspect ratio of about 1.777 and an area of 301584. Taking the
     * max and min first makes the result the same in portrait and landscape.
     */
    private void computeScreenMetrics() {

        Point point = DeviceUtils.getDeviceDimensions(context);
        int width = point.x;
        int height = point.y;

        int longDimension = Math.max(width, height);
        int shortDimension = Math.min(width, height);
        float density = context.getResources().getDisplayMetrics().density;

        int screenWidthDp = (int) Math.ceil(longDimension / density);
        int screenHeightDp = (int) Math.ceil(shortDimension / density);

        screenAspectRatio = (double) screenWidthDp / screenHeightDp;
        screenArea = screenWidthDp * screenHeightDp;

    }

    /**
     * -1 marks a missing value, and the loop redraws until the value is positive, so a stored
     * identifier is never -1 or 0. Once written, the same value is returned on every later call,
     * across instances and restarts; apply() writes it to disk asynchronously.
     */
    private Long getBroadcastIdentifier(String key) {

        SharedPreferences sharedPref = context.getSharedPreferences("apvSharedPreferences", Context.MODE_PRIVATE);
        Long broadcastIdentifier = sharedPref.getLong(key, -1);
        if (broadcastIdentifier == -1) {
            Random rand = new Random();
            do {
                broadcastIdentifier = rand.nextLong();
            } while (broadcastIdentifier <= 0);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong(key, broadcastIdentifier);
            editor.apply();
        }
        return broadcastIdentifier;

    }

    private void registerScreenStateReceiver() {

        // Unregistering first keeps only one screen receiver registered at a time.
        unregisterScreenStateReceiver();
        screenStateReceiver = new ScreenStateBroadcastReceiver(this);
        screenStateReceiver.register(context);

    }

    private void unregisterScreenStateReceiver() {

        if (screenStateReceiver != null) {

            screenStateReceiver.unregister();

        }

    }

    /**
     * Same launch as enterFullscreen but started from the given activity, without calling
     * fullscreen() on the ad and without PLAY_MORE.
     */
    public void showInterstitial(Activity activity) {

        // create broadcast receiver
        registerBroadcastReceiver();

        // create intent
        Intent intent = new Intent(activity, FullscreenActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(AdManager.AD_CONFIGURATION_KEY, adConfiguration);
        intent.putExtra("com.nordelin.ads.AdManagerBroadcastIdentifier", broadcastIdentifier);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        activity.startActivity(intent);

    }

    public void finishInterstitial() {

        if (broadcastIdentifier != null) {
            // Tells the activity launched with this identifier to finish.
            FullscreenActivityBroadcastReceiver.broadcastAction(context, broadcastIdentifier, "com.nordelin.action.activity.finish");
        }

    }

    private void registerBroadcastReceiver() {

        // The old receiver is dropped first. The identifier is reloaded from preferences each
        // time, and after the first generation it stays the same.
        unregisterBroadcastReceiver();
        broadcastIdentifier = getBroadcastIdentifier("com.nordelin.ads.AdManagerBroadcastIdentifier");
        broadcastReceiver = new AdManagerBroadcastReceiver(this, broadcastIdentifier);
        broadcastReceiver.register(context);

    }

    private void unregisterBroadcastReceiver() {

        if (broadcastReceiver != null) {

            broadcastReceiver.unregister();

        }

    }

}
