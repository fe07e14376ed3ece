/*
 * Shows a swipeable pager of videos, one VideoDetailFragment per page, starting at the index
 * passed in through createIntent's extras. onCreate hands the list and index to the view model and
 * builds the pager adapter from the view model's list. A page listener pauses any page scrolled
 * more than halfway out of view and records scrollState, which requestAdAlert reads to either show
 * the ad alert at once or defer it until scrolling settles. A tutorial overlay is shown when the
 * view model reports it has not been shown yet, with the drawer lock mode changed while it is up.
 * Insets reaching the pager are forwarded to every page, and a bus event pauses the current page.
 */
package jp.veldalix.gamewith.presentation.screen.video.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.ActivityVideoDetailBinding
import jp.veldalix.gamewith.domain.model.video.Video
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import app.util.getStatusBarHeight
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ShowVampAdEvent
import jp.veldalix.gamewith.presentation.view.TutorialView
import java.util.ArrayList
import javax.inject.Inject

/**
 * Implements the fragment's EventListener and TutorialDetector so pages can ask it to advance,
 * request the ad alert, or check whether the tutorial is up.
 */
@AndroidEntryPoint
class VideoDetailActivity : HiltVideoDetailActivity(),
    VideoDetailFragment.EventListener, VideoDetailFragment.TutorialDetector {
    @Inject lateinit var tracking: Tracking

    /**
     * Scoped to this activity by the viewModels() delegate, so the same instance survives
     * configuration changes.
     */
    private val viewModel: VideoDetailViewModel by viewModels()

    /**
     * Assigned only in bindContentView; onCreate reads binding right after super.onCreate, so
     * bindContentView must have run by then.
     */
    private lateinit var binding: ActivityVideoDetailBinding

    private lateinit var pagerAdapter: VideoDetailPagerAdapter

    companion object {
        /**
         * The three keys must match the ones onCreate reads back; the index is read with a default
         * of 0.
         */
        fun createIntent(
            context: Context,
            videoList: ArrayList<Video>,
            index: Int,
            gameTitle: Video.GameTitle
        ): Intent {
            return Intent(context, VideoDetailActivity::class.java).apply {
                putParcelableArrayListExtra("video_list", videoList)
                putExtra("current_position_list", index)
                putExtra("game_title", gameTitle)
            }
        }
    }

    private lateinit var tutorialView: TutorialView

    private lateinit var gameTitle: Video.GameTitle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content draws under the status and navigation bars, which is why the header is padded by
        // the status bar height and insets are forwarded to the pages.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        setToolbarEnabled(false)

        binding.header.setPadding(0, getStatusBarHeight(), 0, 0)

        val videoList = intent.getParcelableArrayListExtra<Video>("video_list")
        viewModel.initialize(videoList, intent.getIntExtra("current_position_list", 0))

        val manager = supportFragmentManager

        pagerAdapter = VideoDetailPagerAdapter(manager)
        // The adapter and the starting page both come from the view model after initialize, not
        // from the raw extras.
        pagerAdapter.setVideoList(viewModel.getVideoList())
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.currentItem = viewModel.getCurrentPosition()

        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Offset from the previous scroll callback; comparing against it gives the drag
            // direction.
            private var lastOffset = 0f

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // The first callback of a drag (lastOffset 0) and a settled page (offset 0) only
                // record the offset, since no direction can be derived yet.
                if (lastOffset == 0f || positionOffset == 0f) {
                    lastOffset = positionOffset
                    return
                }

                // the page scrolled more than halfway out of view gets paused
                val dragToRight = positionOffset > lastOffset
                // Example: at position 2, offset rising from 0.3 to 0.6 targets page 2 with 0.6,
                // which pauses it; offset falling from 0.6 to 0.4 targets page 3 with 1 - 0.4 =
                // 0.6, also paused.
                val nextPage = if (dragToRight) position else position + 1
                val offset = if (dragToRight) positionOffset else 1 - positionOffset
                if (offset >= 0.5f) {
                    val fragment = findFragment(nextPage)
                    fragment?.pausePlayback()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                scrollState = state

                // State 0 is idle, so a deferred alert appears once the pager settles.
                if (state == 0 && adPending) {
                    adPending = false
                    showAdAlert()
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // An alert requested during a drag is shown only if no new page is selected before
                // the pager goes idle.
                adPending = false
            }
        })

        tutorialView = TutorialView(findViewById<ViewStub>(R.id.tutorial), ViewStub.OnInflateListener { _, inflated ->
            // swallow clicks so they don't reach the views behind the tutorial
            inflated.setOnClickListener { }
            inflated.findViewById<View>(R.id.ok).setOnClickListener {
                tutorialView.hide()
                // Resets the lock mode to 0 after it was set to 1 when the overlay appeared, then
                // asks the current page to load its video.
                drawerLayout().setDrawerLockMode(0, drawerView())
                val fragment = findFragment(binding.viewPager.currentItem)
                fragment?.loadVideoIfNeeded()
            }
        })
        // The flag is set before the overlay appears, so later isTutorialShown checks skip it even
        // if OK is never pressed.
        if (!viewModel.isTutorialShown()) {
            viewModel.setTutorialShown()
            tutorialView.show()
            drawerLayout().setDrawerLockMode(1, drawerView())
        }

        // Read once here and used by onResume for screen tracking.
        gameTitle = intent.getParcelableExtra("game_title")

        ViewCompat.setOnApplyWindowInsetsListener(binding.viewPager, object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, oldInsets: WindowInsetsCompat): WindowInsetsCompat {
                // The pager applies the insets first; if that consumes them, nothing is forwarded.
                val insets = ViewCompat.onApplyWindowInsets(v, oldInsets)
                if (insets.isConsumed) {
                    return insets
                }
                // pass the insets on to every page of the pager
                var consumed = false
                // Each page receives the same insets, not what its siblings left over; if any page
                // consumes them, the system window insets are reported consumed.
                for (i in 0 until binding.viewPager.childCount) {
                    val childResult = ViewCompat.dispatchApplyWindowInsets(binding.viewPager.getChildAt(i), insets)
                    if (childResult.isConsumed) {
                        consumed = true
                    }
                }
                return if (consumed) insets.consumeSystemWindowInsets() else insets
            }
        })

        // The subscription is tied to this activity by addToBus and released by Bus.unregister in
        // onDestroy.
        Bus.subject.ofType(ShowVampAdEvent::class.java).subscribe({
            val fragment = findFragment(binding.viewPager.currentItem)
            fragment?.pause()
        }).addToBus(this)
    }

    override fun onResume() {
        super.onResume()
        tracking.screenTracking.trackScreen(this, gameTitle.value)
    }

    override fun onDestroy() {
        Bus.unregister(this)
        super.onDestroy()
    }

    private fun findFragment(i: Int): VideoDetailFragment? {
        val count = pagerAdapter.count
        // childCount > 0 keeps the lookup from running before the pager holds any page.
        if (i < 0 || count <= i || binding.viewPager.childCount <= 0) {
            return null
        }

        // instantiateItem is used as a lookup of the page at index i.
        val item = pagerAdapter.instantiateItem(binding.viewPager, i)
        // Only a VideoDetailFragment that is added is returned.
        if (item is VideoDetailFragment && item.isAdded) {
            return item
        }

        return null
    }

    override fun bindContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_detail)
    }

    public override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.faq, menu)
        return true
    }

    fun moveToTargetPage() {
        // findTargetPosition returns -1 for no target, and the pager then stays where it is.
        viewModel.findTargetPosition(binding.viewPager.currentItem).takeIf { it != -1 }?.let { binding.viewPager.currentItem = it }
    }

    /**
     * Both the next button and the end of the countdown advance one page; neither wraps past the
     * last one.
     */
    override fun onNextVideoClicked() = moveToNextPage()

    override fun onCountdownFinished() = moveToNextPage()

    /**
     * A playback error asks for the ad alert, which may wait until scrolling stops.
     */
    override fun onPlaybackError() = requestAdAlert()

    override val isTutorialShown: Boolean
        get() = isTutorialShowing()

    fun moveToNextPage() {
        val next = binding.viewPager.currentItem + 1
        // On the last page next equals count, so nothing happens.
        if (next < pagerAdapter.count) {
            binding.viewPager.currentItem = next
        }
    }

    fun isTutorialShowing(): Boolean {
        return tutorialView.isShowing()
    }

    /**
     * Set when an alert is requested mid-scroll; cleared when it is shown at idle or when a new
     * page is selected.
     */
    private var adPending = false

    // show right away while the pager is idle, otherwise once scrolling settles
    fun requestAdAlert() {
        if (scrollState == 0) {
            showAdAlert()
        } else {
            adPending = true
        }
    }

    /**
     * Starts at 0 (idle), so a request before any scroll shows the alert immediately.
     */
    private var scrollState = 0

    private fun showAdAlert() {
        // The close button has no listener; it only dismisses the dialog.
        AlertDialog.Builder(this).setMessage(R.string.video_ad_alert_message).setPositiveButton(R.string.close, null).show()
    }
}
