/*
 * Plays a movie through a state machine. The extractor reports metadata, the first frame is
 * rendered and the player settles in PAUSE, start() brings up video and then audio, and a
 * TimeAnimator clock then drives onClockUpdate, which refills the queues and either feeds both
 * sinks, stalls or completes. After construction, state changes are made inside CacheWorker tasks
 * posted to handler, so they run one at a time on that looper, and the callbacks check the current
 * state to ignore events that arrive out of order. trackState.pendingSize holds the last played
 * position and is where buffering and a restarted clock resume from.
 */
package ad.cache;

import adcache.CreativeSlot;
import adcache.DetailedError2;
import audio.SampleQueue;
import com.five_corp.ad.MoviePlayer;
import data.PlayerConfig;
import app.media.codec.CodecBuffer;
import app.ad.state.ErrorCode;
import app.cache.callbacks.ResultCallback;
import app.ads.image.Loader;
import app.ad.view.core.movie.MovieCache;
import app.video.surface.VideoSurfaceView;
import app.player.download.Mp4Extractor;
import app.player.download.ParserState;
import app.player.download.PlaybackClock;
import app.player.download.PlayerHandle;
import app.player.download.PlayerState;
import sdk.core.ads.internal.video.player.TimeUpdater;
import app.player.download.TrackState;
import app.audio.playback.BridgeOwner;
import app.media.playback.VideoPipeline;
import slot.AdSlot;
import util.StallTask;
import app.util.window.EventWindow;

import android.animation.Animator;
import android.animation.TimeAnimator;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

/**
 * Movie player for partially cached movies. Samples from the extractor are queued per track, and the audio and video
 * players are driven by a state machine that runs on the given looper; UI notifications go through the main looper.
 */
public class PartialCacheMoviePlayer implements MoviePlayer, PlayerHandle.HostListener, PlaybackClock.Listener, VideoPipeline.RendererHost, BridgeOwner.Callback {
    public final String tag;

    /**
     * UI notifications are posted here, on the main looper, while the playback work runs on
     * handler.
     */
    public final Handler mainHandler;

    public final MoviePlayerCallbacks callbacks;

    public final Loader cache;

    /**
     * how far ahead of the playback position the queues are filled
     */
    public final long bufferAheadUs;

    public final PlayerHandle playerEngine;
    /**
     * video data
     */
    public final EventWindow videoQueue;
    /**
     * audio data
     */
    public final SampleQueue audioQueue;

    /**
     * holds the audio and video queues
     */
    public final TrackState session;
    public final AdEventHub listener;
    public final MovieCache clock;

    public final BridgeOwner audioSink;
    public final VideoSurfaceView renderer;

    public final VideoPipeline videoSink;

    public final Handler handler;

    /**
     * current playback state, starting at {@link PlayerState#INIT}
     */
    public PlayerState state;

    public PartialCacheMoviePlayer(
            MoviePlayerCallbacks callbacks,
            Loader cache,
            CreativeSlot adInfo,
            AdSlot slot,
            AdEventHub listener,
            MovieCache clock,
            VideoSurfaceView renderer,
            Looper looper
    ) {
        // Class name plus identity hash code, which tells instances apart in the tag.
        this.tag = PartialCacheMoviePlayer.class.getName() + System.identityHashCode(this);

        this.mainHandler = new Handler(Looper.getMainLooper());
        this.state = PlayerState.INIT;

        this.callbacks = callbacks;
        this.cache = cache;
        PlayerConfig cacheInfo = adInfo.creative.playerConfig;
        // A missing player config gives 2000 × 1000 = 2,000,000; a bufferSeconds of 3 gives 3 ×
        // 1000 = 3000. Multiplying by 1000L makes the product a long.
        this.bufferAheadUs = (cacheInfo == null ? 2000 : cacheInfo.bufferSeconds) * 1000L;
        this.listener = listener;
        this.clock = clock;
        this.renderer = renderer;

        // The extractor is given this player as its HostListener and the same looper that handler
        // uses.
        this.playerEngine = new Mp4Extractor(new AdConfig(), this.cache, adInfo, slot, this, looper);

        this.audioQueue = new SampleQueue();
        this.videoQueue = new EventWindow();

        // Both sinks share this TrackState with the player, and the posted callbacks cast their
        // result to this type.
        this.session = new TrackState(this.audioQueue, this.videoQueue);

        this.handler = new Handler(looper);

        this.audioSink = new BridgeOwner(this.handler.getLooper(), this.session, this);
        this.videoSink = new VideoPipeline(this.handler.getLooper(), this.session, this.renderer, this);
    }

    @Override
    public void b() {
        // Restarts from the beginning: the position goes back to 0, the clock is cancelled, the
        // callbacks are told of the release, and every task and message still pending on handler
        // is removed, so no stale tick or readiness callback runs afterwards.
        handler.post(new CacheWorker(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                TrackState trackState = (TrackState) result;
                trackState.pendingSize = 0;
                clock.cancel();
                callbacks.willMoviePlayerRelease();
                handler.removeCallbacksAndMessages(null);
                // InitCallback is posted before c() posts its prepare task, so it runs first on
                // this looper; the prepare step then goes on only if the state is INIT at that
                // moment.
                handler.post(
                        new CacheWorker(
                                PartialCacheMoviePlayer.this,
                                new InitCallback(PartialCacheMoviePlayer.this)
                        )
                );
                c();
            }
        }));
    }

    /**
     * Starts preparing the extractor and moves the state into {@link PlayerState#WAITING_METADATA}; only valid from
     * {@link PlayerState#INIT}.
     */
    @Override
    public void c() {
        handler.post(new CacheWorker(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // A second prepare, or one after an error, is ignored; only INIT moves on.
                if (PartialCacheMoviePlayer.this.state != PlayerState.INIT) {
                    String.format("prepare unexpected state: %s", PartialCacheMoviePlayer.this.state.toString());
                    return;
                }
                // The state changes before the extractor work, so a failure below is reported from
                // WAITING_METADATA and reportError then replaces it with ERROR.
                PartialCacheMoviePlayer.this.state = PlayerState.WAITING_METADATA;

                try {
                    // reset the extractor before preparing it again
                    ((Mp4Extractor) playerEngine).release();
                    ((Mp4Extractor) playerEngine).state = new ParserState();
                    ((Mp4Extractor) playerEngine).handler = new Handler(((Mp4Extractor) playerEngine).looper);

                    ((Mp4Extractor) playerEngine).createExtractor();
                } catch (Throwable e) {
                    // reportError posts at the front of the queue, so ERROR is set before any
                    // other task already waiting on handler.
                    reportError(new DetailedError2((ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_PREPARE_FAILED), null, e));
                }
            }
        }));
    }

    @Override
    public int d() {
        // The saved position divided by 1000 with integer truncation: a pendingSize of 1,500,999
        // gives 1500. It reads 0 once the restart task from b() has run.
        return (int) (session.pendingSize / 1000);
    }

    @Override
    public void e() {
    }

    @Override
    public void a(final boolean z) {
        // Only a change of the audio-enabled flag reaches the sink: repeating the current value,
        // or any call once in ERROR, leaves it alone.
        handler.post(new CacheWorker(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                TrackState trackState = (TrackState) result;
                if (PartialCacheMoviePlayer.this.state != PlayerState.ERROR) {
                    if (trackState.enabled != z) {
                        trackState.enabled = z;
                        if (z) {
                            audioSink.enable(trackState);
                        } else {
                            audioSink.disable(trackState);
                        }
                    }
                }
            }
        }));
    }

    public void onAudioPlayerReady() {
        handler.post(new CacheWorker(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                TrackState trackState = (TrackState) result;
                // Only reached after start() and video readiness have moved through
                // VIDEO_PREPARING to AUDIO_PREPARING; any other state is ignored.
                if (PartialCacheMoviePlayer.this.state == PlayerState.AUDIO_PREPARING) {
                    PartialCacheMoviePlayer.this.state = PlayerState.PLAYING;
                    // this begins playback
                    PlaybackClock playbackClock = trackState.buffer;
                    // The clock starts from the saved position, so playback after a pause or stall
                    // continues where it stopped; TimeUpdater is given this player as its
                    // PlaybackClock.Listener.
                    playbackClock.startTime = trackState.pendingSize;
                    playbackClock.lastTime = 0L;
                    playbackClock.running = true;
                    (playbackClock.animator = new TimeAnimator()).setTimeListener(new TimeUpdater(playbackClock, PartialCacheMoviePlayer.this));
                    playbackClock.animator.start();
                    clock.markReady();
                } else {
                    String.format("onAudioPlayerReady unexpected state: %s", PartialCacheMoviePlayer.this.state);
                }
            }
        }));
    }

    public void onPlayerError(final DetailedError2 error) {
        this.reportError(error);
    }

    public void onMetaDataPrepared(final int videoDuration, final MediaFormat videoFormat, final MediaFormat audioFormat) {
        handler.post(new CacheWorker(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                TrackState trackState = (TrackState) result;
                if (PartialCacheMoviePlayer.this.state != PlayerState.WAITING_METADATA) {
                    String.format("onMetaDataPrepared unexpected state: %s", PartialCacheMoviePlayer.this.state.toString());
                    return;
                }
                // This pass only renders the first frame; onVideoPlayerReady then ends it in PAUSE
                // rather than playing on.
                PartialCacheMoviePlayer.this.state = PlayerState.FIRST_FRAME_RENDERING;

                videoSink.createDecoder(trackState, videoFormat);
                videoSink.renderer.ensureSurface();

                // hasFormat records whether the movie has audio; without it no audio decoder is
                // built and onClockUpdate treats audio as already finished.
                getAudioQueue(PartialCacheMoviePlayer.this).hasFormat = audioFormat != null;

                if (audioFormat != null) {
                    audioSink.createDecoder(trackState, audioFormat);
                }

                // Prefills to the saved position plus the buffer window, e.g. 0 + 2,000,000 on a
                // fresh start with no player config.
                fillBuffersAt(PartialCacheMoviePlayer.this, trackState.pendingSize + getBufferAheadUs(PartialCacheMoviePlayer.this));
            }
        }));
    }

    /**
     * Queues samples from the extractor until each queue reaches {@code time} or the extractor has none left; returns
     * whether both queues reached it.
     */
    public final boolean fillBuffers(long time) {
        // Each flag turns true only when its queue has reached time; a null sample means the
        // extractor has nothing more for now and leaves the flag false.
        boolean success1 = false;
        boolean success2 = false;

        while (true) {
            // Each polled audio sample is appended and its presentation time becomes
            // lastSampleTimeUs, which onClockUpdate compares with the tick to detect the end of
            // audio.
            if (!audioQueue.isAfterLimit(time)) {
                CodecBuffer data = ((Mp4Extractor) playerEngine).pollAudioSample();
                if (data != null) {
                    audioQueue.filled.addLast(data);
                    audioQueue.lastSampleTimeUs = data.presentationTime;
                    if (data.endOfStream) {
                        audioQueue.reachedEnd = true;
                    }
                    continue;
                }
            } else {
                success1 = true;
            }
            break;
        }
        // The video loop runs even when audio fell short, so one call fills both queues as far as
        // the extractor allows; video uses isWithinLimit instead of isAfterLimit.
        while (true) {
            if (!videoQueue.isWithinLimit(time)) {
                CodecBuffer data = ((Mp4Extractor) playerEngine).pollVideoSample();
                if (data != null) {
                    videoQueue.pendingEvents.addLast(data);
                    videoQueue.limit = data.presentationTime;
                    if (data.endOfStream) {
                        videoQueue.active = true;
                    }
                    continue;
                }
            } else {
                success2 = true;
            }
            break;
        }
        // tryResumeFromStall stays in its current state when this is false.
        return success1 && success2;
    }

    public void onAudioBufferReady() {
        handler.post(new CacheWorker(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                TrackState trackState = (TrackState) result;
                if (PartialCacheMoviePlayer.this.state != PlayerState.ERROR) {
                    // Either queue gaining data may let a stalled player resume, so both buffer
                    // callbacks take the same path.
                    checkStallRecovery(PartialCacheMoviePlayer.this, trackState);
                }
            }
        }));
    }

    public void onVideoBufferReady() {
        handler.post(new CacheWorker(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                TrackState trackState = (TrackState) result;
                if (PartialCacheMoviePlayer.this.state != PlayerState.ERROR) {
                    checkStallRecovery(PartialCacheMoviePlayer.this, trackState);
                }
            }
        }));
    }

    /**
     * Refills the queues and, once both are buffered far enough, leaves the stall state.
     */
    public final void tryResumeFromStall(TrackState state) {
        // Fills from the saved position plus the buffer window: pendingSize 4,000,000 with
        // bufferAheadUs 2,000,000 fills to 6,000,000. Outside the two stall states the fill still
        // happens but the state is left as it is.
        boolean success = fillBuffers(state.pendingSize + getBufferAheadUs(this));
        if (!success) {
            return;
        }

        if (this.state == PlayerState.STALL) {
            // Resuming goes through VIDEO_PREPARING, the same route start() takes from PAUSE, so
            // video readiness and then audio readiness restart the clock.
            this.state = PlayerState.VIDEO_PREPARING;
            videoSink.renderer.ensureSurface();
            clock.prepare();
            clock.start();
            // notify the UI
            this.mainHandler.post(new GameReviewTabBinding(this));
        } else if (this.state == PlayerState.STALL_PAUSE) {
            // paused while stalled: stay paused
            this.state = PlayerState.PAUSE;
            clock.prepare();
            clock.start();
            // notify the UI
            mainHandler.post(new GameReviewTabBinding(this));
        }
    }

    /**
     * Called on each clock tick: refills the queues, then completes, stalls or feeds both players.
     */
    public void onClockUpdate(final long timestamp) {
        handler.post(new CacheWorker(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                TrackState trackState = (TrackState) result;
                // Ticks queued before the state left PLAYING are dropped here.
                if (PartialCacheMoviePlayer.this.state != PlayerState.PLAYING) {
                    String.format("onClockUpdate unexpected state: %s", PartialCacheMoviePlayer.this.state);
                    return;
                }

                // Refills ahead of the tick, e.g. timestamp 1,000,000 with bufferAheadUs 2,000,000
                // fills to 3,000,000; the result is not used, as the checks below read the queues
                // directly.
                fillBuffersAt(PartialCacheMoviePlayer.this, timestamp + getBufferAheadUs(PartialCacheMoviePlayer.this));

                // audio is done once its last sample has passed; the video queue reports its own end
                boolean playbackComplete = (!audioQueue.hasFormat || (audioQueue.reachedEnd && timestamp > audioQueue.lastSampleTimeUs))
                        && videoQueue.isAfterLimit(timestamp);

                // Completion is tested before the stall check, so once both tracks are past their
                // end the tick finishes playback instead of stalling.
                if (playbackComplete) {
                    onPlaybackComplete(trackState);
                    return;
                }

                // One queue lacking data for this tick is enough to stall: audio not past
                // timestamp, or video not within it.
                boolean streamExhausted = !(audioQueue.isAfterLimit(timestamp) && videoQueue.isWithinLimit(timestamp));
                if (streamExhausted) {
                    enterStall(trackState);
                    return;
                }

                trackState.pendingSize = timestamp; // saves sample timestamp
                // Saving the position before feeding the sinks means a later stall, pause or
                // restart resumes the clock from this tick.
                audioSink.feedAudio(trackState, timestamp);
                videoSink.renderFrames(trackState, timestamp);
            }
        }));
    }

    public final void enterStall(TrackState state) {
        // The animator is stopped first so no further ticks are produced, then the decoders are
        // released and the clock paused; recovery waits for onAudioBufferReady or
        // onVideoBufferReady.
        this.state = PlayerState.STALL;
        stopTimeAnimator(state);
        audioSink.releaseDecoder(state);
        videoSink.stopDecoder(state);
        clock.pause();
        clock.clearPending();

        clock.handler.post(new StallTask(clock));

        // notify the UI
        mainHandler.post(new PlayerStallTask(this));
    }

    @Override
    public void start() {
        handler.post(new CacheWorker(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // Starting while stalled and paused only returns to STALL; playback resumes
                // through tryResumeFromStall once buffering succeeds.
                if (PartialCacheMoviePlayer.this.state == PlayerState.STALL_PAUSE) {
                    PartialCacheMoviePlayer.this.state = PlayerState.STALL;
                } else if (PartialCacheMoviePlayer.this.state == PlayerState.PAUSE) {
                    // From PAUSE, playback restarts in two steps: video readiness moves on to
                    // AUDIO_PREPARING, then audio readiness to PLAYING.
                    PartialCacheMoviePlayer.this.state = PlayerState.VIDEO_PREPARING;
                    videoSink.renderer.ensureSurface();
                } else {
                    String.format("start unexpected state: %s", PartialCacheMoviePlayer.this.state);
                }
            }
        }));
    }

    public void onVideoPlayerReady() {
        handler.post(new CacheWorker(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                TrackState trackState = (TrackState) result;
                if (PartialCacheMoviePlayer.this.state == PlayerState.FIRST_FRAME_RENDERING) {
                    // The first-frame pass ends in PAUSE with the video decoder stopped, so
                    // nothing plays until start().
                    videoSink.stopDecoder(trackState);
                    PartialCacheMoviePlayer.this.state = PlayerState.PAUSE;
                    clock.pause();
                    clock.clearPending();
                    mainHandler.post(new PreparePlayerTask(PartialCacheMoviePlayer.this));
                } else if (PartialCacheMoviePlayer.this.state == PlayerState.VIDEO_PREPARING) {
                    PartialCacheMoviePlayer.this.state = PlayerState.AUDIO_PREPARING;
                    audioSink.prepare(trackState);
                } else {
                    String.format("onVideoPlayerReady unexpected state: %s", PartialCacheMoviePlayer.this.state);
                }
            }
        }));
    }

    @Override
    public void pause() {
        handler.post(new CacheWorker(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                TrackState trackState = (TrackState) result;
                // switches on the ordinal of the current PlayerState
                switch (PartialCacheMoviePlayer.this.state.ordinal()) {
                    // The cases follow the declaration order of PlayerState, so reordering its
                    // constants changes which states get paused; these three cases stop the
                    // animator and clock and release both decoders.
                    case 4:
                    case 5:
                    case 6:
                        postClockStop(PartialCacheMoviePlayer.this);
                        PartialCacheMoviePlayer.this.state = PlayerState.PAUSE;
                        stopPlaybackClock(PartialCacheMoviePlayer.this, trackState);
                        clock.pause();
                        clock.clearPending();
                        audioSink.releaseDecoder(trackState);
                        videoSink.stopDecoder(trackState);
                        return;
                    // This case only records STALL_PAUSE and leaves the decoders untouched;
                    // start() later turns it back into STALL.
                    case 8:
                        postClockStop(PartialCacheMoviePlayer.this);
                        PartialCacheMoviePlayer.this.state = PlayerState.STALL_PAUSE;
                        return;
                    // States with any other ordinal are left unchanged.
                    default:
                        return;
                }
            }
        }));
    }

    /**
     * Moves to {@link PlayerState#ERROR} ahead of any other queued work, releases the players and clears both queues.
     */
    public void reportError(final DetailedError2 error) {
        handler.postAtFrontOfQueue(new CacheWorker(this, new ErrorDispatcher(this, error) {
            @Override
            public void onResult(Object result) {
                TrackState trackState = (TrackState) result;
                // Setting ERROR first means tick, readiness and buffer callbacks queued behind
                // this task find a state they do not accept and do nothing.
                PartialCacheMoviePlayer.this.state = PlayerState.ERROR;

                stopPlaybackClock(PartialCacheMoviePlayer.this, trackState);

                audioSink.discard(trackState);

                videoSink.releaseDecoder(trackState);

                ((Mp4Extractor) playerEngine).release();

                getAudioQueue(PartialCacheMoviePlayer.this).clear();
                videoQueue.reset();
                // Inside this callback this is the anonymous ErrorDispatcher built with the player
                // and the error, so that object, not the player, is what PlayerErrorTask receives
                // below.
                renderer.releaseSurface();

                // notify the UI
                mainHandler.post(new PlayerErrorTask(this));
            }
        }));
    }

    public final void stopTimeAnimator(TrackState state) {
        PlaybackClock playbackClock = state.buffer;
        Animator animator = playbackClock.animator;
        // The null check makes repeated calls harmless; stall, completion, pause and error all
        // stop the animator, and a new one is created only in onAudioPlayerReady.
        if (animator != null) {
            animator.end();
            playbackClock.animator = null;
        }
    }

    public final void onPlaybackComplete(TrackState state) {
        // Tears down like enterStall but posts no StallTask, as there is no buffering to wait for.
        this.state = PlayerState.COMPLETE;
        stopTimeAnimator(state);
        audioSink.releaseDecoder(state);
        videoSink.stopDecoder(state);
        clock.pause();
        clock.clearPending();
        mainHandler.post(new CompleteTask(this)); // notify the UI
    }

    /**
     * These static forwarders give the anonymous callbacks an explicit player reference; each only
     * delegates to the instance member.
     */
    public static long getBufferAheadUs(PartialCacheMoviePlayer player) {
        return player.bufferAheadUs;
    }

    public static void checkStallRecovery(PartialCacheMoviePlayer player, TrackState state) {
        player.tryResumeFromStall(state);
    }

    public static boolean fillBuffersAt(PartialCacheMoviePlayer player, long time) {
        return player.fillBuffers(time);
    }

    public static SampleQueue getAudioQueue(PartialCacheMoviePlayer player) {
        return player.audioQueue;
    }

    public static void stopPlaybackClock(PartialCacheMoviePlayer player, TrackState state) {
        player.stopTimeAnimator(state);
    }

    public static void postClockStop(PartialCacheMoviePlayer player) {
        player.mainHandler.post(new PlayerController(player));
    }

}
