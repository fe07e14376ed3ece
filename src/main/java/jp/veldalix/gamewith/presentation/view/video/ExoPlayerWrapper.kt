/*
 * Wraps one ExoPlayer so that it plays a list of URIs, either as a single media source or as a
 * concatenated one, with the source type inferred from each URI. A three-step state (INITIALIZING,
 * STARTED, PLAYING) is driven by player events: raiseState only moves it up, lowerState only moves
 * it down, and each real change notifies the listener. The play flag, window, position and
 * track-selector parameters are captured on error, release and save, and are reapplied when
 * initialize re-creates the player and preparePlayer seeks. setVideoUrls and initialize can be
 * called in either order, because preparePlayer does nothing until both a player and a media
 * source exist.
 */
package jp.veldalix.gamewith.presentation.view.video

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import jp.veldalix.gamewith.internal.Logger2

@Suppress("TooManyFunctions")
class ExoPlayerWrapper(
        private val dataSourceFactory: DataSource.Factory
) {

    /**
     * Null until initialize and again after release; every public method tolerates the null case.
     */
    private var player: ExoPlayer? = null
    /**
     * Cleared on release and rebuilt from urls by the next initialize, because a source is tied to
     * the player it was prepared on.
     */
    private var mediaSource: MediaSource? = null

    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Kept across release so that a re-created player gets the same track selection; restoreState
     * can also fill it from a Bundle.
     */
    private var trackSelectorParameters: DefaultTrackSelector.Parameters? = null

    private var repeatAll: Boolean = false

    private var listener: PlayerStateListener? = null

    /**
     * Becomes the new player's playWhenReady at creation, and is refreshed from the live player by
     * captureState.
     */
    private var autoPlay = true
    /**
     * C.INDEX_UNSET marks that no start position has been saved, and preparePlayer also ignores
     * a window that lies beyond the current list.
     */
    private var window = C.INDEX_UNSET
    /**
     * Paired with window; captureState clamps it to at least 0, and preparePlayer seeks to it only
     * when window is usable.
     */
    private var position = C.TIME_UNSET

    private val urls = mutableListOf<Uri>()

    private var state = PlayerState.INITIALIZING

    /**
     * The value numbers give the order that raiseState and lowerState compare, so PLAYING counts
     * as above STARTED.
     */
    enum class PlayerState(val value: Int) {
        INITIALIZING(0),
        STARTED(1),
        PLAYING(2)
    }

    /**
     * onStarted fires when the state rises to STARTED, and onStartedAgain fires only when it falls
     * from PLAYING back to STARTED.
     */
    interface PlayerStateListener {
        fun onInitializing()
        fun onPlayerCreated(player: Player)
        fun onStarted()
        fun onPlayerError(error: PlaybackException?)
        fun onStartedAgain()
        fun onPlaying()
        fun onPositionChanged(windowIndex: Int, isPlaying: Boolean)
    }

    @Suppress("TooManyFunctions")
    private inner class PlayerEventListener : com.google.android.exoplayer2.Player.Listener {

        /**
         * Two raises in a row report each step in turn: from INITIALIZING the listener gets
         * onStarted then onPlaying, and from STARTED only onPlaying. When the player is ready but
         * not set to play, the state drops to STARTED, which is a no-op unless it was PLAYING.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                com.google.android.exoplayer2.Player.STATE_READY -> {
                    val p = getPlayer()
                    if (p != null && p.playWhenReady) {
                        raiseState(PlayerState.STARTED)
                        raiseState(PlayerState.PLAYING)
                    } else {
                        lowerState(PlayerState.STARTED)
                    }
                }

                // The drop to INITIALIZING fires onInitializing, so the next play climbs through
                // onStarted again.
                com.google.android.exoplayer2.Player.STATE_ENDED -> lowerState(PlayerState.INITIALIZING)
            }

        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (playWhenReady) {
                raiseState(PlayerState.STARTED)
                raiseState(PlayerState.PLAYING)
            } else {
                lowerState(PlayerState.STARTED)
            }
        }

        /**
         * While an error is pending, the current spot is captured for resuming later; the listener
         * is always told the current index and whether the state is PLAYING.
         */
        override fun onPositionDiscontinuity(oldPosition: com.google.android.exoplayer2.Player.PositionInfo, newPosition: com.google.android.exoplayer2.Player.PositionInfo, reason: Int) {
            getPlayer()?.let {
                if (it.playerError != null) {
                    captureState()
                }

                listener?.onPositionChanged(it.currentMediaItemIndex, state.value >= PlayerState.PLAYING.value)
            }
        }

        /**
         * The capture runs first so that window, position and the play flag show where playback
         * failed, letting a later release and initialize resume there.
         */
        override fun onPlayerError(error: PlaybackException) {
            captureState()

            Logger2.logThrowable(error)
            listener?.onPlayerError(error)
        }
    }

    /**
     * A target at or above the current state is ignored, e.g. lowering to STARTED while already
     * STARTED fires nothing.
     */
    private fun lowerState(newState: PlayerState) {
        if (state.value <= newState.value) {
            return
        }

        state = newState

        when (state) {
            PlayerState.STARTED -> listener?.onStartedAgain()
            PlayerState.INITIALIZING -> listener?.onInitializing()
            else -> Unit
        }
    }

    /**
     * DASH and SmoothStreaming get manifest parsers wrapped in FilteringManifestParser, HLS gets
     * the default playlist parser, and any other inferred type falls to progressive playback.
     */
    private fun createMediaSource(uri: Uri): MediaSource {
        val type = Util.inferContentType(uri)
        val mediaItem = MediaItem.fromUri(uri)

        val mediaSource: MediaSource = when (type) {
            C.TYPE_DASH -> {
                DashMediaSource.Factory(dataSourceFactory)
                        .setManifestParser(com.google.android.exoplayer2.offline.FilteringManifestParser(DashManifestParser(), null))
                        .createMediaSource(mediaItem)
            }
            C.TYPE_SS -> {
                SsMediaSource.Factory(dataSourceFactory)
                        .setManifestParser(com.google.android.exoplayer2.offline.FilteringManifestParser(SsManifestParser(), null))
                        .createMediaSource(mediaItem)
            }
            C.TYPE_HLS -> {
                HlsMediaSource.Factory(dataSourceFactory)
                        .setPlaylistParserFactory(com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory())
                        .createMediaSource(mediaItem)
            }
            C.TYPE_OTHER -> {
                ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaItem)
            }
            else -> {
                // Thrown straight out of setVideoUrls or initialize, since neither catches it.
                throw IllegalStateException("Unsupported type: $type")
            }
        }
        return mediaSource
    }

    /**
     * With no URLs it returns early and leaves mediaSource holding whatever it had.
     */
    private fun buildMediaSource() {
        if (urls.isEmpty()) {
            return
        }

        // With several URLs they are concatenated in list order, so a window index equals its
        // index in urls.
        val source = if (urls.size == 1) {
            createMediaSource(urls[0])
        } else {
            ConcatenatingMediaSource()
                    .also {
                        urls.forEach { uri -> it.addMediaSource(createMediaSource(uri)) }
                    }
        }

        mediaSource = source
    }

    /**
     * A target at or below the current state is ignored, so repeated ready events don't re-notify.
     */
    private fun raiseState(newState: PlayerState) {
        if (state.value >= newState.value) {
            return
        }

        state = newState

        when (state) {
            PlayerState.STARTED -> listener?.onStarted()
            PlayerState.PLAYING -> listener?.onPlaying()
            else -> Unit
        }
    }

    /**
     * Called from initialize and setVideoUrls; whichever call finds both player and source present
     * does the work.
     */
    private fun preparePlayer() {
        val player = this.player
        val source = this.mediaSource
        if (player != null && source != null) {

            // A saved window that is out of range for the current list is ignored, e.g. window 3
            // with two URLs starts at the beginning instead.
            val haveStartPosition = window != C.INDEX_UNSET && window < urls.size
            if (haveStartPosition) {
                player.seekTo(window, position)
            }
            player.setRepeatMode(if (repeatAll) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
            // resetPosition is false only after the seek, so the seek done just before this call
            // is kept.
            player.setMediaSource(source, !haveStartPosition)
            player.prepare()
        }
    }

    /**
     * Does nothing without a player, leaving the last captured values in place.
     */
    private fun captureState() {
        player?.let {
            autoPlay = it.playWhenReady
            window = it.currentMediaItemIndex
            position = maxOf(0L, it.contentPosition)
        }
    }

    private fun saveTrackParameters() {
        val ts = trackSelector

        if (ts != null) {
            trackSelectorParameters = ts.parameters
        }
    }

    /**
     * Seeking to the current item is a no-op; otherwise it jumps to the start of that item and
     * records the new window so a re-created player resumes there.
     */
    fun seekToWindow(windowIndex: Int) {
        val player = player ?: return
        if (player.currentMediaItemIndex == windowIndex) {
            return
        }

        player.seekTo(windowIndex, 0L)

        captureState()
    }

    /**
     * Touches neither the player, the URLs nor the track parameters, and sets the state without
     * notifying the listener.
     */
    fun reset() {
        autoPlay = true
        window = C.INDEX_UNSET
        position = C.TIME_UNSET
        state = PlayerState.INITIALIZING
    }

    fun getDuration(): Long {
        return player?.duration ?: C.TIME_UNSET
    }

    fun getPlayer(): ExoPlayer? {
        return player
    }

    /**
     * Creates the player only once, using the saved or default track parameters and autoPlay. The
     * listener receives the player before the source is built, and prepare runs on every call,
     * including when the player already exists.
     */
    fun initialize(context: Context) {
        if (player == null) {
            trackSelectorParameters = trackSelectorParameters ?: DefaultTrackSelector.ParametersBuilder(context).build()

            trackSelector = DefaultTrackSelector(context).also {
                // The statement above always assigns the parameters, so the !! cannot throw.
                it.setParameters(trackSelectorParameters!!)
            }
            val createdPlayer = ExoPlayer.Builder(context)
                    .setTrackSelector(trackSelector!!)
                    .build()
                    .also {
                        it.addListener(PlayerEventListener())
                        it.playWhenReady = autoPlay
                    }
            player = createdPlayer
            listener?.onPlayerCreated(createdPlayer)

            buildMediaSource()
        }

        preparePlayer()
    }

    fun pause() {
        // With no player the comparison is false, and the assignment below then does nothing.
        if (player?.playWhenReady == false) {
            return
        }

        player?.playWhenReady = false
    }

    /**
     * The parameters and position are read before release, because they are taken from the live
     * player and selector. The fields are then nulled so the next initialize builds a fresh player
     * and source.
     */
    fun release() {
        val player = player ?: return

        saveTrackParameters()
        captureState()

        player.release()
        this.player = null
        mediaSource = null
    }

    /**
     * Goes back to the first item's start and plays, whatever the saved window was.
     */
    fun restart() {
        player?.seekTo(0, 0L)
        player?.playWhenReady = true
    }

    /**
     * Missing keys fall back to the Bundle defaults of false, 0 and 0. autoPlay and the parameters
     * take effect only when initialize creates a player; window and position apply on the next
     * prepare.
     */
    fun restoreState(inState: Bundle, context: Context) {
        autoPlay = inState.getBoolean("auto_play")
        window = inState.getInt("window")
        position = inState.getLong("position")

        trackSelectorParameters = inState.getBundle("track_selector_parameters")?.let {
            DefaultTrackSelector.Parameters.CREATOR.fromBundle(it)
        } ?: DefaultTrackSelector.ParametersBuilder(context).build()
    }

    fun play() {
        if (player?.playWhenReady == true) {
            return
        }

        player?.playWhenReady = true
    }

    /**
     * With no player, the values from the last capture are written; the parameter bundle is null
     * if none were ever set.
     */
    fun saveInstanceState(outState: Bundle) {
        saveTrackParameters()
        captureState()

        outState.putBoolean("auto_play", autoPlay)
        outState.putInt("window", window)
        outState.putLong("position", position)
        outState.putBundle("track_selector_parameters", trackSelectorParameters?.toBundle())
    }

    fun setListener(listener: PlayerStateListener?) {
        this.listener = listener
    }

    fun setVolume(volume: Float) {
        player?.volume = volume
    }

    /**
     * The list is replaced, not appended, and is rebuilt and prepared at once when a player
     * exists.
     */
    fun setVideoUrls(videoUrls: Array<Uri>, repeatAll: Boolean) {
        urls.clear()
        urls.addAll(videoUrls)
        this.repeatAll = repeatAll

        buildMediaSource()
        preparePlayer()
    }

    companion object DataSourceFactories {

        /**
         * Reads go through the cache first and fall back to the plain factory below on a miss.
         */
        fun createCachingDataSourceFactory(context: Context, cache: Cache): DataSource.Factory {
            val df = createDataSourceFactory(context)
            return CacheDataSource.Factory()
                    .setCache(cache)
                    .setUpstreamDataSourceFactory(df)
        }

        /**
         * DefaultDataSource handles local schemes itself and passes http(s) to the HTTP factory,
         * whose user agent is built from the package name.
         */
        fun createDataSourceFactory(context: Context): DataSource.Factory {
            return DefaultDataSource.Factory(context,
                    DefaultHttpDataSource.Factory()
                            .setUserAgent(Util.getUserAgent(context, context.packageName)))
        }
    }
}
