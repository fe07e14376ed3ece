/*
 * Plays one video inside a player page, with its title, a linkified description in a bottom sheet,
 * a saved mute toggle and an end screen that can count down to the next video. The host passes the
 * video, and optionally a next video, through the arguments built by the companion factory.
 * Playback starts once per fragment, when the view exists, the page is user-visible and the host
 * reports no tutorial; becoming invisible stops playback and resets the end screen. Lifecycle
 * callbacks and the countdown share the flags pendingCountdown, countdownRunning and
 * playbackStarted, and every countdown subscription lives in one CompositeDisposable.
 * End-of-countdown, next-video taps and player errors are reported to the host through
 * EventListener.
 */
package jp.veldalix.gamewith.presentation.screen.video.detail

import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.util.LinkifyCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.VideoDetailBinding
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.domain.model.video.Video
import app.browser.BrowserLauncher
import jp.veldalix.gamewith.presentation.screen.CmnWebViewActivity
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import jp.veldalix.gamewith.internal.tracking.Tracking
import logging.CrashlyticsLogger
import jp.veldalix.gamewith.presentation.screen.firstview.FirstViewActivity
import javax.inject.Inject
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@AndroidEntryPoint
class VideoDetailFragment : HiltVideoDetailFragment() {
    private val viewModel: FragmentViewModel by viewModels()

    @Inject
    lateinit var tracking: Tracking

    private lateinit var binding: VideoDetailBinding
    private lateinit var volumeView: View
    private var tutorialDetector: TutorialDetector? = null
    /**
     * Set when a countdown should start but the fragment is not resumed; onResume consumes it and
     * starts the countdown.
     */
    private var pendingCountdown = false
    private var countdownRunning = false
    /**
     * Becomes true on the first loadVideo call and is never reset here, so visibility changes do
     * not reload the same video.
     */
    private var playbackStarted = false
    private lateinit var video: Video
    private var eventListener: EventListener? = null

    private lateinit var thumbnailView: ImageView
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both callbacks come from the host context; if it does not implement them they stay null
        // and the related calls are skipped.
        eventListener = context as? EventListener
        tutorialDetector = context as? TutorialDetector
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.video_detail, container, false)
        return binding.root
    }

    override val playerView: PlayerView
        get() = binding.playerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments there is no video to show, so the view setup is skipped.
        val args = arguments ?: return
        volumeView = playerView.findViewById(R.id.volume)
        val volume = viewModel.loadVolume(1f)
        // The toggle is "selected" only for full volume 1f; any other saved value, such as 0f,
        // shows as muted.
        volumeView.isSelected = volume == 1f
        volumeView.setOnClickListener {
            volumeView.isSelected = !volumeView.isSelected
            val volume = if (volumeView.isSelected) 1f else 0f
            applyVolume(volume)
            viewModel.saveVolume(volume)
        }

        video = args.getParcelable("video")!!

        thumbnailView = playerView.findViewById(R.id.thumbnail)
        // A click listener with no action makes the thumbnail consume taps, so they do not reach
        // the player controls beneath it while it covers them.
        thumbnailView.setOnClickListener(EmptyClickListener)
        Glide.with(requireContext()).load(video.verticalThumbnail.value)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop()
                .into(thumbnailView)

        // The visibility hint may already be true before the view exists; this covers that case,
        // since setUserVisibleHint returns early until the view is created.
        if (userVisibleHint && !playbackStarted && !isTutorialActive) {
            loadVideo()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Hint changes that arrive before the view is created would touch uninitialised views, so
        // they are ignored here.
        if (!isViewCreated) return

        if (isVisibleToUser) {
            if (!playbackStarted && !isTutorialActive) {
                loadVideo()
            }
            // The saved volume is reapplied on every return to visibility, in case it was changed
            // while this page was hidden.
            val volume = viewModel.loadVolume(1f)
            volumeView.isSelected = volume == 1f
            applyVolume(volume)
        } else {
            thumbnailView.show()
            stopPlayback()
            binding.playEndLayout.hide()
            // Clearing the disposables also runs the countdown's cleanup action, which cancels the
            // progress animation and resets countdownRunning.
            disposables.clear()
        }
    }

    private fun loadVideo() {
        // Marked before playback starts, so a second visibility callback during loading does not
        // start another load.
        playbackStarted = true
        playVideo(Uri.parse(video.url.value))
        bindVideoDetails()
    }

    private object EmptyClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private fun bindVideoDetails() {
        // The title view lives inside the player's controller layout, so it is looked up through
        // playerView.
        val titleView = playerView.findViewById<TextView>(androidx.core.R.id.title)
        titleView.text = video.title.value

        val descriptionView =
            playerView.findViewById<TextView>(R.id.description)
        descriptionView.text = linkifyDescription(video.description.value)
        descriptionView.movementMethod = LinkMovementMethod.getInstance()

        val bottomSheet = playerView.findViewById<ViewGroup>(R.id.bottom_sheet)
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.isHideable = true
        // The description scrolls inside the bottom sheet; the touch listener keeps the sheet from
        // taking over its gestures.
        descriptionView.setOnTouchListener(ParentTouchListener)

        // The bottom sheet is shown and hidden together with the player controller.
        playerView.setControllerVisibilityListener(ControllerVisibilityListener(bottomSheet))
        playerView.findViewById<View>(R.id.blank).setOnClickListener {
            if (playerView.isControllerVisible) {
                playerView.hideController()
            } else {
                playerView.showController()
            }
        }

        val controllerLayout = playerView.findViewById<View>(R.id.controller_layout)
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Offsets between -1 and 0 mean the sheet is moving between collapsed and hidden;
                // the controller follows it down. For example, a peek height of 200 px at offset
                // -0.5 moves the controller down by 100 px. Positive offsets, above the collapsed
                // position, leave it unchanged.
                if (slideOffset >= -1f && slideOffset <= 0f) {
                    controllerLayout.translationY = abs(bottomSheetBehavior.peekHeight * slideOffset)
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    playerView.hideController()
                    // A hidden sheet is brought back to its collapsed position
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        })

        val marginBottomTempView =
            playerView.findViewById<View>(R.id.margin_bottom_temp)
        val controllerHeight = resources.getDimensionPixelOffset(R.dimen.video_playback_controller_height)
        val peekHeight = resources.getDimensionPixelOffset(R.dimen.controller_bottom_sheet_peek_height)
        val shareFabMargin = resources.getDimensionPixelOffset(R.dimen.share_fab_margin)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root,
            object : OnApplyWindowInsetsListener {
                override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                    // Insets already consumed by another listener leave the sizes as they are.
                    if (insets.isConsumed) return insets

                    // Grow the controller area, peek height and FAB margin by the bottom inset
                    val height = controllerHeight + insets.systemWindowInsetBottom
                    // The same height goes to the controller area and to the spacer view so that
                    // content below lines up with the controller.
                    controllerLayout.layoutParams.height = height
                    marginBottomTempView.layoutParams.height = height

                    bottomSheetBehavior.setPeekHeight(peekHeight + insets.systemWindowInsetBottom)
                    val layoutParams =
                        binding.shareFab.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = shareFabMargin + insets.systemWindowInsetBottom
                    return insets
                }
            })
        // Requests a fresh insets pass so the listener runs right away and not only on the next
        // system change.
        ViewCompat.requestApplyInsets(binding.root)
    }

    private fun linkifyDescription(description: String): SpannableStringBuilder {
        // Linkify finds the web URLs on a throwaway copy; each span's range and flags are then
        // copied to a new builder with a URLSpan whose click routes by URL type.
        val ss = SpannableString(description)
        LinkifyCompat.addLinks(ss, Linkify.WEB_URLS)
        val urlSpans = ss.getSpans(0, ss.length, URLSpan::class.java)
        val ssb = SpannableStringBuilder(description)
        for (span in urlSpans) {
            ssb.setSpan(object : URLSpan(span.url) {
                override fun onClick(widget: View) {
                    val url = Uri.parse(url)
                    // Official-site URLs stay in the app: a valid walkthrough article opens the
                    // article screen, any other official page opens the in-app web view, and all
                    // other URLs go to an external browser.
                    if (OfficialWebPageUrl.isOfficialUrl(url)) {
                        val articleUrl = WalkthroughArticleUrl.createIfValid(url)
                        if (articleUrl != null) {
                            startActivity(FirstViewActivity.createIntent(requireContext(), articleUrl))
                        } else {
                            startActivity(
                                CmnWebViewActivity.createIntent(requireContext(), this.url.toString(), false)
                            )
                        }
                    } else {
                        BrowserLauncher.openUrl(requireContext(), url)
                    }
                }
            }, ss.getSpanStart(span), ss.getSpanEnd(span), ss.getSpanFlags(span))
        }

        return ssb
    }

    override fun onResume() {
        super.onResume()

        // A countdown interrupted by onPause, or requested while not resumed, starts again here
        // from the full five seconds.
        if (pendingCountdown) {
            pendingCountdown = false
            startCountdown()
        }
    }

    override fun onPause() {
        super.onPause()

        // Cancelling while paused keeps the countdown from finishing and moving to the next video
        // in the background.
        if (countdownRunning) {
            disposables.clear()
            countdownRunning = false
            pendingCountdown = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        disposables.clear()
    }

    override fun onPlaybackStarted() {
        super.onPlaybackStarted()
        // The thumbnail stays over the player until the first frame, hiding the blank surface
        // while loading.
        thumbnailView.hide()
        tracking.event().logEvent("Video_Playback_Start", Bundle().apply { putString("title", video.title.value) })
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        eventListener?.onPlaybackError()
    }

    override fun onPlaybackEnded() {
        super.onPlaybackEnded()

        showPlayEndScreen()
        tracking.event().logEvent("Video_Playback_End", Bundle().apply { putString("title", video.title.value) })
    }

    /**
     * The saved volume is applied whenever a player becomes ready, since a new player starts at
     * its own default volume.
     */
    override fun onPlayerReady(player: Player) {
        applyVolume(viewModel.loadVolume(1f))
    }

    /**
     * Does nothing before the view exists, since playerView reads from the binding.
     */
    fun pausePlayback() {
        if (isViewCreated) {
            playerView.player?.playWhenReady = false
            playerView.hideController()
        }
    }

    /**
     * Unlike the other load paths, this check does not consult the tutorial state.
     */
    fun loadVideoIfNeeded() {
        if (userVisibleHint && !playbackStarted) {
            loadVideo()
        }
    }

    fun releasePlayback() {
        super.releasePlayer()
    }

    private val isTutorialActive: Boolean
            get() = tutorialDetector?.isTutorialShown ?: false

    private fun showPlayEndScreen() {
        val args = arguments ?: return
        binding.playEndLayout.show()
        // The empty listener makes the end screen consume taps so they do not reach the player
        // under it.
        binding.playEndLayout.setOnClickListener(NoOpClickListener)

        // The next video is optional; without it only the replay button is offered and no
        // countdown runs.
        val nextVideo = args.getParcelable<Video>("next_video")
        if (nextVideo != null) {
            showNextVideo(nextVideo)
        } else {
            binding.nextVideoLayout.hide()
        }

        binding.playNextButton.setOnClickListener {
            // Clearing first stops any running countdown, so replaying does not also trigger
            // onCountdownFinished.
            disposables.clear()
            binding.playEndLayout.hide()
            replay()
        }
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private fun showNextVideo(video: Video) {
        binding.nextVideoLayout.show()
        binding.nextVideoLayout.setOnClickListener {
            disposables.clear()
            binding.playEndLayout.hide()
            eventListener?.onNextVideoClicked()
        }
        binding.nextTitle.text = video.title.value
        Glide.with(requireContext()).load(video.squareThumbnail.value)
            .diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop()
            .into(binding.nextThumbnail)

        // Starting the countdown only when resumed keeps it from running while the screen is not
        // in front.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            startCountdown()
        } else {
            pendingCountdown = true
        }
    }

    private fun startCountdown() {
        // Guards against two countdowns at once, for example from onResume and showNextVideo
        // together.
        if (countdownRunning) return
        disposables.clear()

        countdownRunning = true

        binding.countDownProgress.progress = 5
        // The bar animates from its max to 0 over five seconds, matching the five ticks of the
        // text countdown below.
        val animator = ObjectAnimator.ofInt(
            binding.countDownProgress,
            "progress", binding.countDownProgress.max, 0
        )
        animator.interpolator = LinearInterpolator()
        animator.duration = TimeUnit.SECONDS.toMillis(5)
        animator.start()
        // This cleanup is held with the subscription, so any clear of the disposables also stops
        // the animation and the running flag.
        disposables.add(Disposables.fromAction {
            animator.cancel()
            countdownRunning = false
        })

        // The interval emits 0, 1, 2, … every second starting immediately; the mapper turns them
        // into 5, 4, 3, 2, 1, 0, -1, … and the filter drops the negatives, so the text shows 5
        // down to 0 and reaches 0 after five seconds.
        val disposable = (Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .map(CountdownValueMapper)
            .filter(CountdownPredicate)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<Int> {
                    binding.countDownText.text = it.toString()
                    // At 0 the end screen closes and the host is told to move on; the subscription
                    // stays in the disposables until the next clear.
                    if (it == 0) {
                        countdownRunning = false
                        binding.playEndLayout.hide()
                        eventListener?.onCountdownFinished()
                    }
                },
                ErrorConsumer))

        disposables.add(disposable)
    }

    private object CountdownPredicate : Predicate<Int> {
        override fun test(it: Int): Boolean {
            return it >= 0
        }
    }


    private object CountdownValueMapper :  Function<Long, Int> {
        override fun apply(it: Long): Int {
            // Tick n maps to 5 - n, so tick 0 gives 5 and tick 5 gives 0.
            return (5 - it).toInt()
        }
    }

    /**
     * Countdown errors are only logged to Crashlytics; the countdown text and the end screen are
     * left as they were.
     */
    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        private fun logError(e: Throwable) {
            CrashlyticsLogger.logException(e)
        }
    }


    private class ControllerVisibilityListener(private val bottomSheet: ViewGroup) :
        PlayerControlView.VisibilityListener {
        override fun onVisibilityChange(visibility: Int) {
            // The controller's visibility value is copied as-is, so the sheet is visible,
            // invisible or gone exactly when the controller is.
            bottomSheet.visibility = visibility
        }
    }

    private object ParentTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // On press the parent is asked not to intercept, so the description can scroll inside
            // the bottom sheet; on release or cancel, interception is allowed again.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.parent
                    .requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.parent
                    .requestDisallowInterceptTouchEvent(false)
            }
            // Returning false lets the TextView still handle the event, which its links need for
            // clicks.
            return false
        }
    }

    interface TutorialDetector {
        val isTutorialShown: Boolean
    }

    interface EventListener {
        fun onNextVideoClicked()
        fun onCountdownFinished()
        fun onPlaybackError()
    }

    companion object Factory {
        /**
         * The next video is put into the arguments only when present, so showPlayEndScreen reads
         * null for it otherwise.
         */
        fun newInstance(video: Video, nextVideo: Video?): VideoDetailFragment {
            val fragment = VideoDetailFragment()
            val args = Bundle()
            args.putParcelable("video", video)
            if (nextVideo != null) {
                args.putParcelable("next_video", nextVideo)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
