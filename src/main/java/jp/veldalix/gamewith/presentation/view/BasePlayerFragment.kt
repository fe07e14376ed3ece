/*
 * Ties one ExoPlayerWrapper to the fragment's lifetime: the wrapper is built in onCreate, paused
 * in onPause, released with the view and unhooked in onDestroy. The fragment is the wrapper's
 * listener and maps its state callbacks onto open hooks, so subclasses override those hooks rather
 * than the wrapper interface. Each player the wrapper reports is attached to playerView before
 * onPlayerReady runs, so a subclass may use the view there. isViewCreated lets callers check that
 * playerView exists before asking for playback.
 */
package jp.veldalix.gamewith.presentation.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import jp.veldalix.gamewith.presentation.screen.base.BaseFragment
import jp.veldalix.gamewith.presentation.view.video.ExoPlayerWrapper

/**
 * A page that plays one video in its playerView through ExoPlayerWrapper. Subclasses hear of the
 * start (onPlaybackStarted), the end (onPlaybackEnded), errors and each new player (onPlayerReady).
 */
abstract class BasePlayerFragment : BaseFragment(), ExoPlayerWrapper.PlayerStateListener {

    abstract val playerView: PlayerView

    private lateinit var playerWrapper: ExoPlayerWrapper

    var isViewCreated = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The data source factory needs a context, and requireContext is valid here because the
        // fragment is attached before onCreate.
        playerWrapper = ExoPlayerWrapper(ExoPlayerWrapper.createDataSourceFactory(requireContext()))
        playerWrapper.setListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onDestroyView() {
        // releasePlayer clears playerView.player, so it runs while the view still exists, before
        // super.onDestroyView.
        releasePlayer()
        isViewCreated = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The wrapper lives as long as the fragment, not the view, so the listener link is cut
        // only when the fragment itself is destroyed.
        playerWrapper.setListener(null)
        super.onDestroy()
    }

    // plays the video from its start
    fun playVideo(uri: Uri) {
        // The wrapper is reset first, so nothing from an earlier video carries over; it then
        // starts again with only the given uri.
        playerWrapper.reset()
        playerWrapper.setVideoUrls(arrayOf(uri), false)
        playerWrapper.initialize(requireContext())
        playerWrapper.play()
    }

    fun pause() = playerWrapper.pause()

    /**
     * Only pauses; the player is kept until releasePlayer.
     */
    fun stopPlayback() = pause()

    fun replay() = playerWrapper.restart()

    fun applyVolume(volume: Float) = playerWrapper.setVolume(volume)

    fun releasePlayer() {
        playerWrapper.release()
        playerView.player = null
    }

    open fun onPlaybackStarted() {}

    open fun onPlaybackEnded() {}

    open fun onPlayerError(error: ExoPlaybackException) {}

    open fun onPlayerReady(player: Player) {}

    override fun onPlayerCreated(player: Player) {
        playerView.player = player
        onPlayerReady(player)
    }

    override fun onStarted() = onPlaybackStarted()

    // the wrapper drops back to initializing when the video ends
    override fun onInitializing() = onPlaybackEnded()

    override fun onPlayerError(error: PlaybackException?) {
        // Errors that are not ExoPlaybackException, null included, are dropped, so subclasses only
        // ever get the ExoPlaybackException overload.
        if (error is ExoPlaybackException) onPlayerError(error)
    }

    /**
     * The remaining wrapper callbacks are not passed on to subclasses.
     */
    override fun onStartedAgain() {}

    override fun onPlaying() {}

    override fun onPositionChanged(windowIndex: Int, isPlaying: Boolean) {}
}
