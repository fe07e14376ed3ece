/*
 * Base fragment that ties an ExoPlayerWrapper's lifecycle to the fragment's. With playback
 * enabled, the player is created and released in onStart and onStop above API 23. At API 23 and
 * below, and whenever playback is disabled, this happens in onResume and onPause instead. The
 * wrapper is built in onCreate, the player view is supplied in onViewCreated, and the view
 * receives each player the wrapper reports as created. Subclasses drive playback through the
 * protected helpers and may override the listener callbacks, which do nothing by default.
 */
package app.presentation.feed

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import jp.veldalix.gamewith.presentation.screen.base.BaseFragment
import jp.veldalix.gamewith.presentation.view.video.ExoPlayerWrapper

abstract class VideoPlayerFragment :
    BaseFragment()
    , ExoPlayerWrapper.PlayerStateListener {

    /**
     * Assigned in onViewCreated, which comes before the onStart and onResume calls that use it.
     */
    private lateinit var playerView: PlayerView
    private lateinit var playerWrapper: ExoPlayerWrapper
    private var viewCreated = false

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerWrapper = ExoPlayerWrapper(createDataSourceFactory())
        playerWrapper.setListener(this)
        // A fresh start resets the wrapper. After recreation, the wrapper restores the state
        // written in onSaveInstanceState.
        if (savedInstanceState == null) {
            playerWrapper.reset()
        } else {
            playerWrapper.restoreState(savedInstanceState, requireContext())
        }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Detaches the fragment so the wrapper no longer calls back into a destroyed fragment.
        playerWrapper.setListener(null)
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        if (isPlaybackEnabled()) {
            if (Build.VERSION.SDK_INT <= 23) {
                playerView.onPause()
                playerWrapper.release()
            }
        } else {
            playerView.onPause()
            playerWrapper.release()
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        if (isPlaybackEnabled()) {
            // Above API 23 onStart has already initialized the player, so this only re-initializes
            // when no player exists, for example after release() was called.
            if (Build.VERSION.SDK_INT <= 23 || playerWrapper.getPlayer() == null) {
                playerWrapper.initialize(requireContext())
                playerView.onResume()
            }
        } else {
            // With playback disabled the API level does not matter: the player always lives only
            // between onResume and onPause.
            playerWrapper.initialize(requireContext())
            playerView.onResume()
        }
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        playerWrapper.saveInstanceState(outState)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        if (isPlaybackEnabled()) {
            if (Build.VERSION.SDK_INT > 23) {
                playerWrapper.initialize(requireContext())
                playerView.onResume()
            }
        }
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        if (isPlaybackEnabled()) {
            if (Build.VERSION.SDK_INT > 23) {
                playerView.onPause()
                playerWrapper.release()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        playerView = createPlayerView()
    }

    abstract fun createPlayerView(): PlayerView

    /**
     * Returns 0 while the player is released, so callers get a valid position even before
     * initialization.
     */
    protected fun getCurrentPosition(): Long = playerWrapper.getPlayer()?.currentPosition ?: 0L

    protected fun setVolume(volume: Float) {
        playerWrapper.setVolume(volume)
    }

    /**
     * trueの場合、API 24以降ではonStart/onStopでプレーヤーの初期化・解放を行う.
     */
    protected open fun isPlaybackEnabled(): Boolean = true

    protected fun play() {
        playerWrapper.play()
    }

    protected fun seekTo(index: Int) {
        playerWrapper.seekToWindow(index)
    }

    protected fun pause() {
        playerWrapper.pause()
    }

    protected fun stop() {
        playerWrapper.reset()
    }

    protected fun release() {
        playerWrapper.release()
    }

    /**
     * autoPlay defaults to false, so the URLs are only loaded until play() is called.
     */
    protected fun startPlay(videoUrls: Array<Uri>, autoPlay: Boolean = false) {
        playerWrapper.setVideoUrls(videoUrls, autoPlay)
    }

    protected open fun createDataSourceFactory(): DataSource.Factory {
        return ExoPlayerWrapper.createDataSourceFactory(requireContext())
    }

    override fun onInitializing() {
        // no-op
    }

    override fun onStarted() {
        // no-op
    }

    override fun onStartedAgain() {
        // no-op
    }

    override fun onPlaying() {
        // no-op
    }

    override fun onPositionChanged(windowIndex: Int, playing: Boolean) {
        // no-op
    }

    /**
     * Each initialize can create a new player, so the view is rebound here every time.
     */
    override fun onPlayerCreated(exoPlayer: Player) {
        playerView.player = exoPlayer
    }

    override fun onPlayerError(error: PlaybackException?) {
        // no-op
    }
}
