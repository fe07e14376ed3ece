/*
 * Plays a cached video file with MediaPlayer on a Surface supplied by VideoSurfaceView, driven by
 * a PlaybackState machine that lock guards. c() moves INITIALIZED to waiting for a surface;
 * onSurfaceAvailable then builds a new MediaPlayer and prepares it asynchronously, and onPrepared
 * seeks to the saved position and either starts playback or posts PreparedRunnable to show the
 * first frame. start(), pause(), releaseMediaPlayer() and the surface callbacks move the state
 * between states with and without a surface or player, saving position so playback resumes where
 * it stopped. Completion and errors end in COMPLETE or ERROR, and the outcome is reported through
 * MoviePlayerCallbacks and runnables posted to the main-thread handler.
 */
package app.ad.view;

import app.ad.state.ErrorCode;
import app.ad.view.core.movie.MovieCache;
import app.ads.image.Loader;
import app.video.surface.VideoSurfaceView;

import adcache.DetailedError2;

import ad.cache.CompletionRunnable;
import ad.cache.PauseRunnable;
import ad.cache.PreparedRunnable;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.five_corp.ad.MoviePlayer;

import java.io.IOException;

import result.CacheResult;

/**
 * MediaPlayer で動画を再生する MoviePlayer です。
 */
public class MoviePlayerView implements
        MoviePlayer,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        VideoSurfaceView.SurfaceListener {

    /**
     * The states track whether a surface and a prepared player exist and whether playback has been
     * requested; releaseMediaPlayer maps each state to its counterpart without a player.
     */
    private enum PlaybackState {
        /**
         * The state at construction and after b(); only c() leaves it.
         */
        INITIALIZED,

        /**
         * Set by c() and by releaseMediaPlayer while the first frame is still pending; a new
         * surface turns it into RENDERING_FIRST_FRAME.
         */
        WAITING_SURFACE_FOR_FIRST_FRAME,

        // surfaceが準備できている状態からMediaPlayerを準備している状態
        RENDERING_FIRST_FRAME,

        // 最初のフレーム描画後にsurfaceがなくなったり、すでにMediaPlayerは破棄されている状態
        PAUSED_WITHOUT_SURFACE,

        // MediaPlayerがないが、動画再生を開始してほしい状態
        WAITING_SURFACE_FOR_PLAYING,

        // surfaceは準備できているが、MediaPlayerが準備できていない状態。でも再生再生開始してほしい状態
        //   -> MediaPlayerの準備完了後に開始可能
        PREPARING_FOR_PLAYING,

        // MediaPlayerにより再生中
        PLAYING,

        // MediaPlayerはあるが、一時停止中
        //  -> 再生再開 -> PLAYING
        PAUSED_WITH_MEDIA_PLAYER,

        // 動画再生が終了
        COMPLETE,

        // 動画再生エラー
        ERROR
    }

    // 動画再生中に使用する MediaPlayer
    public MediaPlayer mediaPlayer = null;

    /**
     * This player registers itself as the surface listener. ensureSurface() asks for a surface,
     * which arrives through onSurfaceAvailable, and releaseSurface() drops it.
     */
    public final VideoSurfaceView surfaceHolder;

    // アセットの制御
    public final Loader config;

    /**
     * Guards mediaPlayer, state, position and audioEnabled. MediaPlayer methods are called after
     * leaving the lock, using local copies.
     */
    public final Object lock;

    /**
     * The saved playback position in milliseconds. It is set by pause(), onCompletion and
     * releaseMediaPlayer from PLAYING, reset to 0 by b(), returned by d() when not playing, and
     * sought to in onPrepared.
     */
    public int position;

    public final MoviePlayerCallbacks callbacks;

    /**
     * Caching starts with playback, stops and is released on pause and completion, and is cleared
     * by b().
     */
    public final MovieCache cache;

    public PlaybackState state;

    /**
     * Applied as volume 1 or 0, by onPrepared for a new player or by a() on the current one.
     */
    public boolean audioEnabled;

    /**
     * Counts the errors onError has retried; nothing shown resets it.
     */
    public int retryCount;

    /**
     * Bound to the main looper, so the Prepared, Completion and Pause runnables run on the UI
     * thread.
     */
    public final Handler handler;


    /**
     * MoviePlayer を作成します。
     * この時点では アセットファイルの読み込みは行われません。
     *
     * @param config アセットファイルの設定
     */
    public MoviePlayerView(final MoviePlayerCallbacks callbacks,
                           final Loader config,
                           final MovieCache cache,
                           final VideoSurfaceView surfaceHolder) {
        this.lock = new Object();
        this.position = 0;
        this.callbacks = callbacks;
        this.config = config;
        this.cache = cache;
        this.surfaceHolder = surfaceHolder;
        this.surfaceHolder.setListener(this);
        this.audioEnabled = true;
        this.state = PlaybackState.INITIALIZED;
        this.retryCount = 0;

        handler = new Handler(Looper.getMainLooper());
    }

    public static MoviePlayerCallbacks getCallbacks(MoviePlayerView moviePlayerView) {
        return moviePlayerView.callbacks;
    }

    @Override
    public void onSurfaceAvailable(final Surface surfaceTexture) {
        synchronized (lock) {
            // Any old player is released before the state check, so even states that ignore the
            // surface end up with no player.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            switch (state) {
                case INITIALIZED:
                case PAUSED_WITHOUT_SURFACE:
                case COMPLETE:
                case ERROR:
                    return;
                case WAITING_SURFACE_FOR_FIRST_FRAME:
                case RENDERING_FIRST_FRAME:
                    state = PlaybackState.RENDERING_FIRST_FRAME;
                    break;
                case WAITING_SURFACE_FOR_PLAYING:
                    state = PlaybackState.PREPARING_FOR_PLAYING;
                    break;
                case PREPARING_FOR_PLAYING:
                case PLAYING:
                    // The name() calls leave state unchanged; a surface arriving while playing or
                    // preparing restarts preparation on a new player.
                    state.name();
                    state = PlaybackState.PREPARING_FOR_PLAYING;
                    state.name();
                    break;
                case PAUSED_WITH_MEDIA_PLAYER:
                    // A paused player loses its surface here and no new player is made until
                    // start() asks for one.
                    state = PlaybackState.PAUSED_WITHOUT_SURFACE;
                    return;
            }
        }

        // The player is built outside the lock and stored only after prepareAsync succeeds; on
        // each failure path it is released and the state is left as set above.
        MediaPlayer newMediaPlayer = null;
        try {
            // media player の設定と開始
            newMediaPlayer = new MediaPlayer();
            newMediaPlayer.setSurface(surfaceTexture);
            newMediaPlayer.setOnInfoListener(this);
            newMediaPlayer.setOnPreparedListener(this);
            newMediaPlayer.setOnCompletionListener(this);
            newMediaPlayer.setOnErrorListener(this);
            // The cached file is made readable before its path is handed to setDataSource; if that
            // fails, the error is reported and no data source is set.
            final CacheResult setReadableResult = config.setReadable(true);
            if (!setReadableResult.ok) {
                newMediaPlayer.release();
                callbacks.onMoviePlayerError(this, new DetailedError2(ErrorCode.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_SET_READABLE_FAILED, null, null, setReadableResult.error));
                return;
            }
            newMediaPlayer.setDataSource(config.getFilePath());
            newMediaPlayer.prepareAsync();
            synchronized (lock) {
                mediaPlayer = newMediaPlayer;
            }
        } catch (IOException e) {
            if (newMediaPlayer != null) {
                newMediaPlayer.release();
            }
            callbacks.onMoviePlayerError(this, new DetailedError2(ErrorCode.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_DATA_EXCEPTION, null, e));
        } catch (IllegalStateException e) {
            if (newMediaPlayer != null) {
                newMediaPlayer.release();
            }
            callbacks.onMoviePlayerError(this, new DetailedError2(ErrorCode.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_STATE_EXCEPTION, null, e));
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        // The callback runs before the player is released and the state moves to its counterpart
        // without a player.
        callbacks.willMoviePlayerRelease();
        releaseMediaPlayer();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.getDuration();
        PlaybackState nextState;
        boolean isAudioEnabled;
        synchronized (lock) {
            // The prepared player is stored even when the switch below returns early.
            mediaPlayer = mp;
            // 再生開始のリクエストがでている場合は開始する。
            isAudioEnabled = audioEnabled;
            switch (state) {
                // If a pause came in during preparation, the player is kept but neither seeks nor
                // starts until start() asks for a surface again.
                case PAUSED_WITHOUT_SURFACE:
                    return;
                case RENDERING_FIRST_FRAME:
                    state = PlaybackState.PAUSED_WITH_MEDIA_PLAYER;
                    break;
                case PREPARING_FOR_PLAYING:
                    state = PlaybackState.PLAYING;
                    break;
                // The state stays as it is, so nextState matches neither branch below and only the
                // seek and the volume are applied.
                case WAITING_SURFACE_FOR_FIRST_FRAME:
                    break;
                case INITIALIZED:
                case WAITING_SURFACE_FOR_PLAYING:
                case PLAYING:
                case PAUSED_WITH_MEDIA_PLAYER:
                case COMPLETE:
                case ERROR:
                    state.name();
                    return;
            }
            nextState = state;
        }
        // Restores the saved position, e.g. 0 after b() (the reset) or the value kept by pause() or
        // releaseMediaPlayer().
        mp.seekTo(position);
        float vol = isAudioEnabled ? 1.0f : 0f;
        mp.setVolume(vol, vol);
        if (nextState == PlaybackState.PLAYING) {
            mp.start();
            cache.startCaching();
        } else if (nextState == PlaybackState.PAUSED_WITH_MEDIA_PLAYER) {
            handler.post(new PreparedRunnable(this));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end position is read before taking the lock, so d() returns it afterwards.
        final int thisPosition = mp.getCurrentPosition();
        synchronized (lock) {
            // 動画再生完了
            position = thisPosition;
            state = PlaybackState.COMPLETE;
        }
        // Once COMPLETE, start(), pause() and onSurfaceAvailable ignore requests until b() (the reset).
        cache.stopCaching();
        cache.releaseCache();
        // すぐにsurfaceを解放する。
        surfaceHolder.releaseSurface();
        handler.post(new CompletionRunnable(this));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Up to three times, an error with what -38 and extra 0 releases the player and calls
        // ensureSurface() (a new player) instead of reporting. b() (reset) leaves retryCount
        // unchanged, so the fourth such error reaches onMoviePlayerError.
        if (what == -38 && extra == 0 && retryCount < 3) {
            retryCount++;
            // retry
            releaseMediaPlayer();
            // releaseMediaPlayerの過程でState更新される。
            surfaceHolder.ensureSurface();
            return true;
        }
        // エラーをコールバックを通して提出する
        synchronized (lock) {
            // Any other error, or a fourth retryable one, is final: b() returns early in ERROR,
            // and start() and pause() ignore it.
            state = PlaybackState.ERROR;
        }
        callbacks.onMoviePlayerError(this, new DetailedError2(ErrorCode.FULL_CACHE_MOVIE_PLAYER_MEDIA_PLAYER_EXCEPTION,
                String.format("what: %d, extra: %d, retry: %d", what, extra, retryCount), null));
        return true;
    }

    @Override
    public int d() {
        MediaPlayer mPlayer;
        synchronized (lock) {
            // Returns the saved position unless playing; while playing, the player is read under
            // the lock and queried outside it.
            if (state != PlaybackState.PLAYING) {
                return position;
            }
            mPlayer = mediaPlayer;
        }
        return mPlayer.getCurrentPosition();
    }

    @Override
    public void c() {
        synchronized (lock) {
            // c() acts only in INITIALIZED and then requests a surface; calls in any other state
            // are ignored.
            if (state != PlaybackState.INITIALIZED) {
                state.name();
                return;
            }
            state = PlaybackState.WAITING_SURFACE_FOR_FIRST_FRAME;
        }
        surfaceHolder.ensureSurface();
    }

    @Override
    public void start() {
        // ①動画再生待機 -> ②Surface準備 -> ③動画開始 という感じ。
        MediaPlayer mPlayer;
        PlaybackState nextState;
        synchronized (lock) {
            mPlayer = this.mediaPlayer;
            // From PAUSED_WITHOUT_SURFACE a surface must be requested first; from
            // PAUSED_WITH_MEDIA_PLAYER the existing player starts at once. In the first-frame
            // states the state stays unchanged, so nothing runs and no start is queued.
            switch (state) {
                case INITIALIZED:
                case COMPLETE:
                case ERROR:
                    state.name();
                    return;
                case PAUSED_WITHOUT_SURFACE:
                    state = PlaybackState.WAITING_SURFACE_FOR_PLAYING;
                    break;
                case PAUSED_WITH_MEDIA_PLAYER:
                    state = PlaybackState.PLAYING;
                    break;
                case WAITING_SURFACE_FOR_PLAYING:
                case PREPARING_FOR_PLAYING:
                case PLAYING:
                    return;
                case WAITING_SURFACE_FOR_FIRST_FRAME:
                case RENDERING_FIRST_FRAME:
                    break;
            }
            nextState = state;
        }
        if (nextState == PlaybackState.WAITING_SURFACE_FOR_PLAYING) {
            surfaceHolder.ensureSurface();
        } else if (nextState == PlaybackState.PLAYING){
            mPlayer.start();
            cache.startCaching();
        }
    }

    @Override
    public void pause() {
        MediaPlayer mPlayer;
        PlaybackState nextState;
        synchronized (lock) {
            mPlayer = this.mediaPlayer;
            // Pending playback without a player becomes PAUSED_WITHOUT_SURFACE, and PLAYING saves
            // its position below; the first-frame states stay as they are but still go on to the
            // cache calls.
            switch (state) {
                case INITIALIZED:
                    return;
                case WAITING_SURFACE_FOR_PLAYING:
                case PREPARING_FOR_PLAYING:
                    state = PlaybackState.PAUSED_WITHOUT_SURFACE;
                    break;
                case PAUSED_WITHOUT_SURFACE:
                case PAUSED_WITH_MEDIA_PLAYER:
                case COMPLETE:
                case ERROR:
                    return;
                case PLAYING:
                    state = PlaybackState.PAUSED_WITH_MEDIA_PLAYER;
                    break;
                case WAITING_SURFACE_FOR_FIRST_FRAME:
                case RENDERING_FIRST_FRAME:
                    break;
            }
            nextState = state;
        }
        if (nextState == PlaybackState.PAUSED_WITH_MEDIA_PLAYER) {
            // 現在のIndexを保持しておき、再開できるようにしておく。
            position = mPlayer.getCurrentPosition();
            mPlayer.pause();
        }
        // Reached after any state change here and in the first-frame states, so the cache is
        // stopped and released and PauseRunnable is posted in each of those cases.
        cache.stopCaching();
        cache.releaseCache();
        handler.post(new PauseRunnable(this));
    }

    @Override
    public void e() {
        releaseMediaPlayer();
    }

    @Override
    public void b() {
        synchronized (lock) {
            // b() does nothing in ERROR; otherwise it rewinds to 0, clears the cache, drops the
            // surface and calls c(), which requests a new surface for a first frame from 0.
            if (state == PlaybackState.ERROR) {
                return;
            }
            position = 0;
            state =PlaybackState.INITIALIZED;
        }
        cache.clearCache();
        surfaceHolder.releaseSurface();
        // prepare を呼び出す。
        c();
    }

    @Override
    public void a(final boolean audioEnabled) {
        MediaPlayer mPlayer;
        synchronized (lock) {
            mPlayer = mediaPlayer;
            this.audioEnabled = audioEnabled;
            // The flag is always stored; the volume is applied now only when a player exists in
            // PAUSED_WITH_MEDIA_PLAYER or PLAYING, and otherwise onPrepared applies it later.
            if (state != PlaybackState.PAUSED_WITH_MEDIA_PLAYER
                    && state != PlaybackState.PLAYING) {
                return;
            }
        }
        float targetVolume = audioEnabled ? 1f : 0f;
        mPlayer.setVolume(targetVolume, targetVolume);
    }

    public final void releaseMediaPlayer() {
        PlaybackState beforeState;
        MediaPlayer mPlayer;
        synchronized (lock) {
            mPlayer = mediaPlayer;
            beforeState = state;
            this.mediaPlayer = null;
            // Each state moves to its counterpart without a player; for example, PLAYING becomes
            // WAITING_SURFACE_FOR_PLAYING, so the next surface restarts playback from the saved
            // position.
            switch (beforeState) {
                case WAITING_SURFACE_FOR_FIRST_FRAME:
                case RENDERING_FIRST_FRAME:
                    // prepare 後の状態
                    state = PlaybackState.WAITING_SURFACE_FOR_FIRST_FRAME;
                    break;
                case PAUSED_WITHOUT_SURFACE:
                case PAUSED_WITH_MEDIA_PLAYER:
                    state = PlaybackState.PAUSED_WITHOUT_SURFACE;
                    break;
                case WAITING_SURFACE_FOR_PLAYING:
                case PREPARING_FOR_PLAYING:
                case PLAYING:
                    state = PlaybackState.WAITING_SURFACE_FOR_PLAYING;
                    break;
                case INITIALIZED:
                case COMPLETE:
                case ERROR:
                    break;
            }
        }
        // media player を解放
        if (mPlayer == null) {
            return;
        }
        // 再生中だったらリソース解放前に位置を保存
        final int thisPosition = beforeState == PlaybackState.PLAYING ? mPlayer.getCurrentPosition() : 0;
        // The surface is detached and the player reset before release.
        mPlayer.setSurface(null);
        mPlayer.reset();
        mPlayer.release();
        if (beforeState == PlaybackState.PLAYING) {
            // リソースが解放されたタイミングで position を保持
            synchronized (lock) {
                position = thisPosition;
            }
        }
    }
}
