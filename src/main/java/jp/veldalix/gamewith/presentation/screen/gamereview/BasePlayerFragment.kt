/*
 * Hosts a video player screen whose thumbnail, overlay, mute control and remaining-time label
 * follow the player callbacks it overrides. onCreateView binds the layout first, so every later
 * callback can use the lateinit bindings. onViewCreated wires the clicks, then either starts
 * playback through the subclass's startPlayback or waits behind an overlay. The volume field is
 * the shared state: it survives recreation through the saved state, is applied whenever a player
 * is created and is flipped by toggleMute.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import app.databinding.CardImageBinding
import app.databinding.PlayerViewBinding
import jp.veldalix.gamewith.R
import util.AutoPlayPreference
import app.presentation.feed.VideoPlayerFragment
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import androidx.core.view.isVisible
import jp.veldalix.gamewith.internal.extensions.android.view.show
import java.util.Formatter
import java.util.Locale

abstract class BasePlayerFragment : VideoPlayerFragment() {

    protected lateinit var playerBinding: PlayerViewBinding
    private lateinit var controllerBinding: CardImageBinding
    private lateinit var playerView: PlayerView
    /**
     * Starts muted at 0f, and only 0f or 1f is ever stored, by toggleMute or by restoring the
     * saved value.
     */
    private var volume = 0f

    override fun createPlayerView(): PlayerView = playerView
    override fun onInitializing() {
        super.onInitializing()
        // The fade-in runs only when the thumbnail is hidden. Alpha is reset to 0 first and show()
        // runs at animation start, so the view appears fully transparent and reaches full opacity
        // after 200 ms.
        if (!playerBinding.thumbnail.isVisible) {
            playerBinding.thumbnail.alpha = 0f
            playerBinding.thumbnail.animate()
                .alpha(1f)
                .setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            playerBinding.thumbnail.show()
                        }
                    }
                ).setDuration(200)
                .start()
        }
        // While the player initializes, the replay button takes the place of the play/pause
        // controls.
        controllerBinding.playPauseLayout.hide()
        controllerBinding.replay.show()
    }

    override fun onPlayerCreated(player: Player) {
        super.onPlayerCreated(player)
        // Reapplies the stored level to each new player, so a restored or toggled mute state
        // carries over to it.
        setVolume(volume)
    }

    override fun onStarted() {
        super.onStarted()
        // Fades the thumbnail out over 200 ms and hides it only when the fade ends, so the video
        // is revealed gradually instead of abruptly.
        if (playerBinding.thumbnail.isVisible) {
            playerBinding.thumbnail.animate()
                .alpha(0f)
                .setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            playerBinding.thumbnail.hide()
                        }
                    }
                ).setDuration(200)
                .start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Falls back to muted if the key was never saved.
            volume = savedInstanceState.getFloat(KEY_VOLUME_LEVEL, 0f)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_player, container, false)
        // These assignments must run before onViewCreated or createPlayerView read the lateinit
        // fields, which would throw if accessed uninitialized.
        playerBinding = PlayerViewBinding.bind(view.findViewById(R.id.player_content))
        controllerBinding = CardImageBinding.bind(view.findViewById(R.id.controller_content))
        playerView = view.findViewById(R.id.player_view)
        return view
    }

    override fun onPause() {
        // Pauses here on API 23 and below, in onStop otherwise
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            pause()
        }
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat(KEY_VOLUME_LEVEL, volume)
    }

    override fun onStop() {
        // From API 24 on, pausing waits until the fragment is no longer visible, so a fragment
        // that is paused but still shown, as in multi-window, keeps playing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            pause()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping this overlay is the manual start path used when autoplay is off, and it enables
        // controller auto-show only once playback starts.
        playerBinding.overlay4g.setOnClickListener {
            playerBinding.overlay4g.hide()
            startPlayback()
            playerView.setControllerAutoShow(true)
        }
        playerBinding.overlayView.setOnClickListener {
            if (playerView.isControllerVisible) playerView.hideController() else playerView.showController()
        }
        controllerBinding.replay.setOnClickListener {
            onPlaybackEnded()
        }
        // Selected means unmuted, and the exact comparison holds because only 0f and 1f are ever
        // stored.
        playerBinding.logoImage.isSelected = volume == 1f
        playerBinding.logoImage.setOnClickListener {
            toggleMute()
        }
        // The builder and formatter are created once and reused on every progress tick instead of
        // being allocated per update.
        val formatBuilder = StringBuilder()
        val formatter = java.util.Formatter(formatBuilder, Locale.getDefault())
        // Shows the remaining playback time in the controller
        playerBinding.playerControl.setProgressUpdateListener { position, _ ->
            val durationMs = playerView.player?.duration ?: C.TIME_UNSET
            // Example: a 90000 ms duration at position 30000 ms leaves 60000 ms, shown as 1:00.
            // While the duration is unknown, the label shows 0:00.
            val remaining = if (durationMs == C.TIME_UNSET) 0L else durationMs - position
            controllerBinding.title.text = Util.getStringForTime(formatBuilder, formatter, remaining)
        }
        playerBinding.playButton.setOnClickListener {
            activity?.onBackPressed()
        }

        controllerBinding.imageLeft.setOnClickListener {
            stopPlayback()
        }

        val context = requireContext()
        // Starts playback right away when allowed, otherwise shows the overlay first
        if (AutoPlayPreference.isAutoPlayEnabled(context)) {
            startPlayback()
            playerView.setControllerAutoShow(true)
        } else {
            playerView.hideController()
            playerBinding.overlay4g.show()
        }
    }

    override fun onPlaying() {
        super.onPlaying()
        // Hides the controller once playback is running so it does not cover the video.
        playerView.hideController()
    }

    abstract fun startPlayback()

    /**
     * Restores the play/pause controls and pauses; tapping the replay button also routes here.
     */
    open fun onPlaybackEnded() {
        controllerBinding.replay.hide()
        controllerBinding.playPauseLayout.show()
        pause()
    }

    open fun stopPlayback() {
        pause()
    }

    open fun toggleMute() {
        // Example: an unselected (muted) logo becomes selected, volume becomes 1f and is pushed to
        // the player, and a second tap returns it to 0f.
        val enable = !playerBinding.logoImage.isSelected
        playerBinding.logoImage.isSelected = enable
        volume = if (enable) 1f else 0f
        setVolume(volume)
    }

    companion object {
        private const val KEY_VOLUME_LEVEL = "volume_level"
    }
}
