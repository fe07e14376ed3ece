/*
 * A video ad view that picks a player for its creative and drives it through the PlayerState
 * machine. A view starts IDLE, and attaching, onStart, becoming visible or gaining window focus
 * call prepareForVisibility, which moves it to PREPARING and asks the player to prepare. The
 * player's prepare callback moves it to FIRST_FRAME_RENDERED, or to PREPARED_FOR_REPLAY after
 * setAutoPlay. updateVisibility then starts or pauses playback from the visible ratio, the
 * suppressed flag and noAutoStart. Player callbacks are forwarded to viewCallbacks together with
 * player.d(), and suppressed is guarded by lock.
 */
package app.ad.view;

import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import adcache.CreativeSlot;
import adcache.DetailedError2;
import app.ads.image.ImageLoader;
import app.ads.image.Loader;
import app.ad.model.CachePlayerType;
import app.ad.view.core.movie.MovieCache;
import app.video.surface.VideoSurfaceView;
import settings.DebugSettings;
import localcache.LocalCacheFileCollection;
import slot.AdSlot;
import state.StateStore;
import ad.cache.AdConfig;
import ad.cache.AdUpdateScheduler;
import ad.cache.AdViewHelper;
import ad.cache.AdEventHub;
import ad.cache.Logger2;
import ad.cache.PartialCacheMoviePlayer;

import com.five_corp.ad.MoviePlayer;

public class MoviePlayerView2 extends BaseAdView implements MovieCache.Callback, MoviePlayer.MoviePlayerCallbacks {

    public final Logger2 logger;
    public final Context context2;
    public final AdEventHub playerListener;
    public final PlaybackListener viewCallbacks;
    public final CreativeSlot adConfig;
    public final MoviePlayer player;
    public final LocalCacheFileCollection resourceStore;
    public final String instanceTag;
    public final Loader adItem;
    public final AdSlot eventDispatcher;
    public final StateStore looperPool;
    public int currentPosition;
    public boolean suppressed;
    public boolean playWhenReady;
    public boolean noAutoStart;
    public PlayerState playerState;

    public MoviePlayerView2(Context context, Logger2 logger, AdEventHub cacheSource, LocalCacheFileCollection resourceStore, CreativeSlot adConfig, AdSlot eventDispatcher, PlaybackListener viewCallbacks, BaseAdView.CropSpec cropSpec, boolean autoPlay, long durationMs, AdUpdateScheduler loghandler, ImageLoader formatLoader, DebugSettings debugSettings, StateStore looperPool, boolean frequencyTracker) {
        super(context, adConfig.creative.size, cropSpec, loghandler, debugSettings, autoPlay);
        // The tag joins the class name and the identity hash, so two live instances get different
        // tags.
        this.instanceTag = MoviePlayerView2.class.getName() + System.identityHashCode(this);
        // The local copy is written back to the field at the end, so the view leaves the
        // constructor IDLE.
        PlayerState playerState = this.playerState = PlayerState.IDLE;
        // playWhenReady starts true and is pushed to the player in onMoviePlayerPrepare.
        this.playWhenReady = true;
        this.logger = logger;
        this.context2 = context;
        this.playerListener = cacheSource;
        this.adItem = resourceStore.getLoader(AdSlot.movieOf(adConfig.creative));
        this.eventDispatcher = eventDispatcher;
        this.resourceStore = resourceStore;
        this.adConfig = adConfig;
        this.viewCallbacks = viewCallbacks;
        this.suppressed = false;
        // With frequencyTracker false, noAutoStart is true and updateVisibility never starts
        // playback.
        this.noAutoStart = !frequencyTracker;
        this.looperPool = looperPool;
        VideoSurfaceView videoView = new VideoSurfaceView(context, new AdConfig());
        MovieCache movieCache = new MovieCache(context, this, this, this.adContainer, formatLoader, adConfig.creative.background, videoView);
        MoviePlayer player;
        // Only PARTIAL_CACHE_PLAYER creatives use a pooled looper; other cache types, or an empty
        // pool, get MoviePlayerView.
        if (adConfig.creative.cacheType == CachePlayerType.PARTIAL_CACHE_PLAYER) {
            HandlerThread handlerThread;
            Looper localLooper = null;
            // Hands out the pooled looper threads round-robin.
            if (looperPool.threadIndex < looperPool.threads.size()) {
                handlerThread = (HandlerThread) looperPool.threads.get(looperPool.threadIndex);
                looperPool.threadIndex++;
                localLooper = handlerThread.getLooper();
            } else if (! looperPool.threads.isEmpty()) {
                handlerThread = (HandlerThread) looperPool.threads.get(0);
                looperPool.threadIndex = 1;
                localLooper = handlerThread.getLooper();
            }
            if (localLooper != null) {
                player = new PartialCacheMoviePlayer(this, this.adItem, adConfig, eventDispatcher, cacheSource, movieCache, videoView, localLooper);
            } else {
                player = new MoviePlayerView(this, this.adItem, movieCache, videoView);
            }
        } else {
            player = new MoviePlayerView(this, this.adItem, movieCache, videoView);
        }
        this.player = player;
        this.playerState = playerState;
    }

    public void notifyPlaybackEnded(int i) {
        this.viewCallbacks.onVolumeChange(i);
    }

    public void notifyResumed(int i) {
        this.viewCallbacks.onSkip(i);
    }

    /**
     * It returns early when the flag is unchanged, so updateVisibility runs only on a real change,
     * and only after the lock is released.
     */
    public final void setSuppressed(boolean suppressed) {
        synchronized (this.lock) {
            if (this.suppressed == suppressed) {
                return;
            }
            this.suppressed = suppressed;
        }
        this.updateVisibility();
    }

    /**
     * Only an IDLE view starts preparing. Once the state has moved on, the many callers (attach,
     * visibility, focus, onStart) return without effect, so player.c() is called once per IDLE
     * period.
     */
    public final void prepareForVisibility() {
        if (this.playerState != PlayerState.IDLE) {
            String.format("prepareOnVisibilityChange unexpected state: %s", this.playerState);
            return;
        }

        this.playerState = PlayerState.PREPARING;
        this.player.c();
    }

    @Override
    public void seekTo(int i) {
    }

    /**
     * The argument is stored in playWhenReady, which isAudioEnabled returns, and is passed to the player
     * only when it changes.
     */
    @Override
    public void setAudioEnabled(boolean z) {
        if (this.playWhenReady == z) {
            return;
        }
        this.playWhenReady = z;
        this.player.a(this.playWhenReady);
    }

    @Override
    public int getCurrentPosition() {
        return this.player.d();
    }

    @Override
    public void setWindowFocused(boolean z) {
        super.setWindowFocused(z);
        // On API 24 and later, losing focus calls player.e() and regaining it tries to prepare,
        // which does nothing unless the view is IDLE. Below 24, only the superclass sees the
        // change.
        if (Build.VERSION.SDK_INT >= 24) {
            if (!z) {
                this.player.e();
            } else {
                this.prepareForVisibility();
            }
        }
    }

    @Override
    public int getDuration() {
        return this.currentPosition;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        // This forces PREPARING_FOR_REPLAY from any state, so the next prepare callback lands on
        // PREPARED_FOR_REPLAY and playback restarts without firing onStart.
        this.playerState = PlayerState.PREPARING_FOR_REPLAY;
        this.suppressed = autoPlay;
        this.player.b();
    }

    @Override
    public int getProgress() {
        return this.adConfig.creative.durationMs.intValue();
    }

    @Override
    public boolean isPlaying() {
        synchronized (this.lock) {
            return this.suppressed;
        }
    }

    @Override
    public void onMoviePlayerComplete(MoviePlayer moviePlayer) {
        // Completion counts only from PLAYING; in any other state it is ignored.
        if (this.playerState != PlayerState.PLAYING) {
            String.format("onMoviePlayerComplete unexpected state: %s", this.playerState);
        } else {
            this.playerState = PlayerState.PLAYBACK_COMPLETED;
            this.notifyPlaybackEnded(this.player.d());
        }
    }

    @Override
    public void onMoviePlayerError(MoviePlayer moviePlayer, DetailedError2 detailedError2) {
        try {
            detailedError2.toString();
            // ERROR is set from any state, which makes isEnded false and leaves updateVisibility
            // with no branch that starts the player. A Throwable raised while reporting goes to
            // the logger.
            this.playerState = PlayerState.ERROR;
            this.reportError(detailedError2);

        } catch (Throwable th) {
            this.logger.logError(th);
        }
    }

    @Override
    public void onMoviePlayerPause(MoviePlayer moviePlayer) {
        int d = moviePlayer.d();
        this.viewCallbacks.onTick(d);
    }

    @Override
    public void onMoviePlayerRecoverable(MoviePlayer moviePlayer) {
        int d = moviePlayer.d();
        viewCallbacks.onBuffer(d);
    }

    @Override
    public void onMoviePlayerStall(MoviePlayer moviePlayer) {
        int d = moviePlayer.d();
        viewCallbacks.onSeek(d);
    }

    @Override
    public boolean isPaused() {
        return this.playerState == PlayerState.PLAYBACK_COMPLETED;
    }

    @Override
    public void willMoviePlayerRelease() {
    }

    @Override
    public boolean isEnded() {
        // True for every state except IDLE and ERROR, including PREPARING.
        return this.playerState != PlayerState.IDLE && this.playerState != PlayerState.ERROR;
    }

    @Override
    public boolean isReady() {
        return this.playerState == PlayerState.PLAYING;
    }

    @Override
    public boolean isAudioEnabled() {
        return this.playWhenReady;
    }

    /**
     * Playback is allowed only when the visible ratio passes the creative's threshold, the view is
     * not suppressed, and noAutoStart is false. Starting from FIRST_FRAME_RENDERED fires onStart.
     * Resuming from PAUSED fires onSkip (the resume). Starting from PREPARED_FOR_REPLAY fires neither. Other
     * states are left unchanged.
     */
    @Override
    public void updateVisibility() {
        double d = this.adConfig.creative.visibilityRatio;
        double computeVisibleRatio = this.computeVisibleRatio();
        // visible1 combines three gates: the ratio check, not suppressed, and not noAutoStart. If
        // any gate fails, a PLAYING view is paused.
        boolean visible = AdViewHelper.isAboveThreshold(computeVisibleRatio, d);
        boolean visible1 = visible && !this.suppressed && !this.noAutoStart;
        if (this.playerState == PlayerState.PLAYING && !visible1) {
            this.playerState = PlayerState.PAUSED;
            this.player.pause();
        } else if (this.playerState == PlayerState.FIRST_FRAME_RENDERED && visible1) {
            this.playerState = PlayerState.PLAYING;
            this.player.start();

            viewCallbacks.onStart();
        } else if (this.playerState == PlayerState.PAUSED && visible1) {
            this.playerState = PlayerState.PLAYING;
            this.player.start();
            notifyResumed(this.player.d());
        } else if (this.playerState == PlayerState.PREPARED_FOR_REPLAY && visible1) {
            this.playerState = PlayerState.PLAYING;
            this.player.start();
        }
        // onStateChange fires on every call while PLAYING, including right after a start in this
        // same call.
        if (this.playerState == PlayerState.PLAYING) {
            viewCallbacks.onStateChange(this.player.d());
        }

        // This is sent on every call, in every state, with the wall-clock time and the computed
        // ratio.
        viewCallbacks.onTimeUpdate(System.currentTimeMillis(), computeVisibleRatio);
    }

    @Override
    public void onStart() {
        this.prepareForVisibility();
    }

    @Override
    public void onPause() {
        this.player.e();
    }

    @Override
    public void onResume() {
        this.setSuppressed(false);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        synchronized (this.lock) {
            this.suppressed = !this.suppressed;
        }
        // updateVisibility is posted to mainHandler, so it runs after onDestroy returns rather
        // than inside it.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MoviePlayerView2.this.updateVisibility();
            }
        });
    }

    public final void reportError(DetailedError2 eio) {
        this.viewCallbacks.onLoaded(eio, this.player.d());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching is one of the triggers that can move an IDLE view to PREPARING.
        this.prepareForVisibility();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                // Only API 24 and later call player.e() on detach; errors are logged rather than
                // thrown.
                this.player.e();
            }
        } catch (Throwable th) {
            this.logger.logError(th);
        }
    }

    @Override
    public void onMoviePlayerPrepare(MoviePlayer moviePlayer) {
        // Only PREPARING and PREPARING_FOR_REPLAY accept this callback; any other state returns
        // before touching the player.
        if (this.playerState == PlayerState.PREPARING) {
            this.playerState = PlayerState.FIRST_FRAME_RENDERED;
        } else if (this.playerState == PlayerState.PREPARING_FOR_REPLAY) {
            this.playerState = PlayerState.PREPARED_FOR_REPLAY;
        } else {
            String.format("onMoviePlayerPrepare unexpected state: %s", this.playerState);
            return;
        }

        // Applying playWhenReady here means a setAudioEnabled call made before preparation still
        // reaches the player.
        this.player.a(this.playWhenReady);
        this.tracker.register(this);
        viewCallbacks.onEnd();
        // The callback ends with updateVisibility, so a visible, unsuppressed view starts playing
        // as soon as preparation finishes.
        this.updateVisibility();
    }

    @Override
    public void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        // Only a change to VISIBLE prepares; other values leave the state alone.
        if (i == VISIBLE) {
            this.prepareForVisibility();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        if (i == VISIBLE) {
            this.prepareForVisibility();
        }
    }

    /**
     * The normal order is IDLE, PREPARING, FIRST_FRAME_RENDERED, PLAYING, with PAUSED and PLAYING
     * alternating, then PLAYBACK_COMPLETED. setAutoPlay leads through PREPARING_FOR_REPLAY and
     * PREPARED_FOR_REPLAY back to PLAYING, and ERROR can be set from any state.
     */
    public enum PlayerState {
        ERROR,
        IDLE,
        PREPARING,
        FIRST_FRAME_RENDERED,
        PLAYING,
        PAUSED,
        PLAYBACK_COMPLETED,
        PREPARING_FOR_REPLAY,
        PREPARED_FOR_REPLAY
    }
}
