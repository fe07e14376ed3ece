/*
 * Shows one muted, randomly chosen header video from the HeaderVideo passed in through
 * newInstance, and reports each showing to tracking. newInstance stores the video and a Location
 * in the arguments, and onViewCreated reads them back. onStart runs after that, picks a video,
 * starts playback and logs the event with the location's label. The base class gets its player
 * view and its cached data source from the overridden factory methods, so onCreateView must set
 * playerView before createPlayerView is called.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.ad

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.hilt.HiltVideoFragmentBase
import media.CacheProvider
import ui.ViewUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.walkthrough.HeaderVideo
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.view.video.ExoPlayerWrapper

@AndroidEntryPoint
class HeaderVideoFragment : HiltVideoFragmentBase() {
    companion object {
        fun newInstance(headerVideo: HeaderVideo, location: Location): HeaderVideoFragment {
            return HeaderVideoFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable("header_video", headerVideo)
                    putSerializable("location", location)
                }
            }
        }
    }

    /**
     * Where the fragment is placed; logValue gives the fixed label that is sent with the show
     * event.
     */
    enum class Location {
        FIRST_VIEW,
        WALKTHROUGH_TOP;
        
        fun logValue(): String = when (this) {
            FIRST_VIEW -> "攻略詳細"
            WALKTHROUGH_TOP -> "攻略トップ"
        }
    }

    @Inject
    lateinit var tracking: Tracking

    private var headerVideo: HeaderVideo? = null

    /**
     * Set on each onStart that finds at least one video; it keeps its earlier value, or null, when
     * no header video was given or the list is empty.
     */
    var currentVideo: HeaderVideo.Video? = null
        private set

    private lateinit var playerView: PlayerView
    private var location: HeaderVideoFragment.Location = HeaderVideoFragment.Location.WALKTHROUGH_TOP

    /**
     * Playback reads through the cache that CacheProvider returns for the name header_video.
     */
    override fun createDataSourceFactory(): DataSource.Factory =
        ExoPlayerWrapper.createCachingDataSourceFactory(requireContext(), CacheProvider.getCache(requireContext(), "header_video"))

    override fun createPlayerView(): PlayerView = playerView

    /**
     * Plays when playerView is visible and pauses otherwise, so callers can call it after a scroll
     * without tracking playback state themselves.
     */
    fun toggleVideoPlayback() {
        if (ViewUtils.isVisible(playerView)) play() else pause()
    }

    override fun onPlayerCreated(player: Player) {
        super.onPlayerCreated(player)
        // Mutes each newly created player, so header videos start silent.
        setVolume(0f)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_header_video, container, false)
        playerView = view.findViewById(R.id.player_view)
        return view
    }

    override fun onStart() {
        super.onStart()
        val header = headerVideo ?: return
        val videos = header.videos
        if (videos.isEmpty()) return

        // A new random pick is made on every start, so returning to the screen may show a
        // different video; with three videos, each has a one-in-three chance.
        val video = videos.random()
        this.currentVideo = video
        play()
        startPlay(arrayOf(Uri.parse(video.videoUrl)), true)

        tracking.event().trackWalkthroughHeaderVideoShow(header.adId, header.adUrl, video.videoId, video.videoUrl, location.logValue())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerVideo = arguments?.getParcelable("header_video")
        val location = arguments?.getSerializable("location") as? HeaderVideoFragment.Location
        // A missing or unreadable location falls back to WALKTHROUGH_TOP, the same as the field's
        // initial value.
        this.location = location ?: HeaderVideoFragment.Location.WALKTHROUGH_TOP
    }
}
