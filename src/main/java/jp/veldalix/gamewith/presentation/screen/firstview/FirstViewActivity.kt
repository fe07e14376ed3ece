/*
 * Shows a walkthrough article, passed in the intent as a WalkthroughArticleUrl, inside a
 * FirstViewFragment. Around it the activity manages three floating buttons, a one-time balloon
 * tutorial and one of two ad slots: a bottom banner or a header video. The view model's videoData
 * chooses the slot: null keeps the banner, and a HeaderVideo destroys the banner and tries the
 * header video, subject to a daily show counter. The bottomAdVisible flag is state shared with
 * showAdView, so no banner is rebuilt while a header video is chosen. Each new intent pushes
 * another article fragment onto the back stack, and back presses pop these before the activity
 * finishes.
 */
package jp.veldalix.gamewith.presentation.screen.firstview

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import admanager.AdRequestFactory
import app.databinding.AppBarFloatingButtonsBinding
import com.bumptech.glide.Glide
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.domain.model.walkthrough.HeaderVideo
import jp.veldalix.gamewith.internal.preferences.AppConfig.FirstViewBalloonTutorialDescriptionCompleted
import jp.veldalix.gamewith.internal.preferences.AppConfig.FirstViewHeaderVideoShowCounter
import jp.veldalix.gamewith.internal.preferences.AppConfig.WalkthroughDrawerOnBoardingStatus
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.walkthrough.ad.HeaderVideoFragment
import logging.CrashlyticsLogger
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show

@AndroidEntryPoint
class FirstViewActivity : FirstViewActivityBase(), FirstViewFragment.OnBottomAdVisibilityShouldChangeListener {
    @Inject
    lateinit var screenRouter: ScreenRouter

    private lateinit var binding: AppBarFloatingButtonsBinding
    private var adView: AdManagerAdView? = null
    private val viewModel: FirstViewActivityViewModel by viewModels()

    /**
     * Starts true so the showAdView call in onCreate loads a banner before videoData emits; only
     * the videoData observer changes it.
     */
    private var bottomAdVisible: Boolean = true

    /**
     * The three click handlers only fire view-model triggers; the unused view parameter lets them
     * be passed as View.OnClickListener method references.
     */
    private fun onTopButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.fireRefreshTrigger()
    }

    private fun onSecondButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.fireFavoriteTrigger()
    }

    private fun onFabClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.fireBannerTrigger()
    }

    private fun showBalloonTutorial() {
        // Returns once the tutorial has been closed, since markCompleted is called only from
        // hideBalloonTutorial. A ViewStub is replaced by its layout when inflated, so this runs
        // once per activity, from onCreate.
        if (FirstViewBalloonTutorialDescriptionCompleted.isCompleted()) return
        val balloonFabTutorialLayout = (binding.root.findViewById<ViewStub>(R.id.balloonTutorial)).inflate()
        balloonFabTutorialLayout.show()
        balloonFabTutorialLayout.setOnTouchListener(this::onTutorialTouch)
        val image = balloonFabTutorialLayout.findViewById<ImageView>(R.id.fingerImage)
        Glide.with(this).load(R.drawable.pop_summon_tap).into(image)

        val scrollFab = balloonFabTutorialLayout.findViewById<FloatingActionButton>(R.id.fabFirst)
        // Applies the same API 23 hide, set icon and show sequence that onCreate uses, here to the
        // tutorial's own copy of the first button.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            scrollFab.hide()
            scrollFab.setImageResource(R.drawable.ic_ascending)
            scrollFab.show()
        }

        val button = balloonFabTutorialLayout.findViewById<View>(R.id.balloonTutorialClose)
        button.setOnClickListener { this.hideBalloonTutorial(balloonFabTutorialLayout, it) }
    }

    // Consumes every touch so the screen beneath the tutorial cannot be touched.
    private fun onTutorialTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

    private fun hideBalloonTutorial(balloonFabTutorialLayout: View, @Suppress("UNUSED_PARAMETER") v: View) {
        balloonFabTutorialLayout.hide()
        FirstViewBalloonTutorialDescriptionCompleted.markCompleted()
    }

    private fun showBottomButtons() {
        binding.fabThird.show()
        binding.fabSecond.show()
        binding.fabFirst.show()
    }

    private fun showHeaderVideo(video: HeaderVideo) {
        // A video without a daily limit returns here, leaving the header container and any
        // fragment as they are.
        val maxDisplayTimesPerDay = video.maxDisplayTimesPerDay ?: return
        val showCounter = FirstViewHeaderVideoShowCounter
        if (showCounter.shouldShow(maxDisplayTimesPerDay)) {
            // The show is recorded before the video is displayed, so it counts toward today's
            // limit even if the user closes it at once.
            showCounter.recordShow()
            binding.constraintRoot.show()
            binding.imageView.setOnClickListener { onHeaderVideoCloseClicked(video, it) }
            binding.cardView.setOnClickListener { onHeaderVideoOpenClicked(video, it) }
            val fragment = HeaderVideoFragment.newInstance(video, HeaderVideoFragment.Location.FIRST_VIEW)
            // The tag must match findHeaderVideoFragment; commitAllowingStateLoss accepts a lost
            // transaction instead of throwing if state is already saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, fragment, "HeaderVideoFragment")
                .commitAllowingStateLoss()
        } else {
            hideHeaderVideo()
        }
    }

    private fun onHeaderVideoCloseClicked(headerVideo: HeaderVideo, v: View) {
        // Disables the counter and hides the video. The close event is tracked only when the
        // fragment exists and has a current video.
        FirstViewHeaderVideoShowCounter.disable()
        hideHeaderVideo()

        // 広告が表示されていれば広告クローズイベントを作成
        val fragment = findHeaderVideoFragment()
        val currentVideo = fragment?.currentVideo ?: return
        tracking.event()
            .trackWalkthroughHeaderVideoClose(headerVideo.adId, headerVideo.adUrl, currentVideo.videoId, currentVideo.videoUrl, "攻略詳細")
    }

    private fun onHeaderVideoOpenClicked(headerVideo: HeaderVideo, v: View) {
        // Opens the ad URL before the tracking lookup, so navigation happens even when no video is
        // playing.
        screenRouter.openUrlOrWebView(this, headerVideo.adUrl)
        // 広告が表示されていれば広告クリックイベントを作成
        val fragment = findHeaderVideoFragment()
        val currentVideo = fragment?.currentVideo ?: return
        tracking.event()
            .trackWalkthroughHeaderVideoTap(headerVideo.adId, headerVideo.adUrl, currentVideo.videoId, currentVideo.videoUrl, "攻略詳細")
    }

    override fun handleNavigateBack() {
        // When the system says up must rebuild the task, or this activity is the task root, the
        // parent stack is started so back leads to the parent screen. requireNotNull throws if no
        // parent intent is declared.
        if (shouldUpRecreateTask(parentActivityIntent) || isTaskRoot) {
            TaskStackBuilder.create(this).addNextIntentWithParentStack(requireNotNull(parentActivityIntent)).startActivities()
            return
        }

        finish()
    }

    private fun showAdView() {
        if (!bottomAdVisible) return
        // Any earlier banner is removed and destroyed first, so containerFrame holds at most one
        // AdManagerAdView.
        if (adView != null) destroyAdView()

        val root = binding.containerFrame
        val adView = layoutInflater.inflate(R.layout.include_base_banner_ad, root, false) as AdManagerAdView
        this.adView = adView
        adView.loadAd(AdRequestFactory.createAdRequestBuilder().build())
        root.addView(adView)
    }

    private fun destroyAdView() {
        // Each step is skipped when no banner exists. Clearing the field tells showAdView and the
        // videoData observer that a new banner is needed.
        val adView = this.adView
        val parent = adView?.parent as? ViewGroup
        parent?.removeView(adView)
        adView?.destroy()
        this.adView = null
    }

    private fun findHeaderVideoFragment() : HeaderVideoFragment? {
        return supportFragmentManager.findFragmentByTag("HeaderVideoFragment") as? HeaderVideoFragment
    }

    private fun hideHeaderVideo() {
        binding.constraintRoot.hide()
        // Removes the tagged fragment too, not just the container, so a later showHeaderVideo
        // starts a fresh fragment.
        findHeaderVideoFragment()?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }

    }

    override fun onBottomAdVisibilityChanged(visible: Boolean) {
        // Only toggles visibility of an existing banner; it neither creates nor destroys one and
        // leaves bottomAdVisible unchanged.
        adView?.let {
            if (visible) it.show() else it.hide()
        }
    }

    override fun onBackPressed() {
        // Back closes the drawer first, then pops article fragments pushed by onNewIntent, and
        // only then falls back to default handling.
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView)
            return
        }

        if (supportFragmentManager.popBackStackImmediate()) {
            // Makes the three buttons visible again after returning to the previous article.
            showBottomButtons()
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.firstview_activity, null, false)
        setContentView(binding.root)

        // An intent with neither an action nor the URL extra is logged as a non-fatal exception
        // and the activity finishes.
        if (intent?.action == null && intent?.extras?.get(EXTRA_WALKTHROUGH_ARTICLE_URL) == null) {
            CrashlyticsLogger.logException(IllegalStateException("Intent has no action and no extras, finish activity."))
            finish()
            return
        }

        // Runs only on first creation; after recreation the fragment manager restores the
        // fragment. Because run is inline, the return on a missing URL exits onCreate itself,
        // skipping the ad, button and observer setup below.
        savedInstanceState ?: kotlin.run {
            val url = intent?.getParcelableExtra<WalkthroughArticleUrl>(EXTRA_WALKTHROUGH_ARTICLE_URL) ?: return
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, FirstViewFragment.newInstance(url))
                .commitAllowingStateLoss()
        }

        WalkthroughDrawerOnBoardingStatus.markNeedShow()

        // Loads the first banner, since bottomAdVisible is still true.
        showAdView()

        binding.fabThird.setOnClickListener(this::onTopButtonClicked)
        binding.fabSecond.setOnClickListener(this::onSecondButtonClicked)

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            binding.fabFirst.run {
                hide()
                setImageResource(R.drawable.ic_ascending)
                show()
            }
        }
        binding.fabFirst.setOnClickListener(this::onFabClicked)

        // A null value is ignored; true shows the liked icon and false the unliked one, with hide
        // and show around the icon change.
        viewModel.visibleTriggerData.observe(this) {
            if (it == null) return@observe
            binding.fabSecond.run {
                hide()
                val drawable = if (it) R.drawable.ic_like else R.drawable.ic_like_off
                setImageResource(drawable)
                show()
            }
        }

        showBalloonTutorial()

        viewModel.videoData.observe(this) {
            if (it == null) {
                // 動画データはない場合はフッターに広告を表示する
                bottomAdVisible = true
                // A banner is built only if none exists, so repeated null emissions do not reload
                // the ad.
                if (adView == null) showAdView()
                binding.containerFrame.show()
            } else {
                // 動画データがある場合はヘッダーに動画広告を表示する
                bottomAdVisible = false
                // bottomAdVisible is set first, so any later showAdView call returns without
                // building a banner.
                adView?.let { destroyAdView() }
                binding.containerFrame.hide()
                showHeaderVideo(it)
            }
        }
    }

    override fun onDestroy() {
        // The banner is removed and destroyed before the activity is torn down.
        destroyAdView()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent returns before the drawer, ads or buttons are touched.
        intent ?: return
        drawerLayout.closeDrawer(navigationView)

        // Rebuilds the banner when the bottom slot is active; otherwise showAdView returns at
        // once.
        showAdView()
        showBottomButtons()

        val url = intent.getParcelableExtra<WalkthroughArticleUrl>(EXTRA_WALKTHROUGH_ARTICLE_URL) ?: return
        // Added to the back stack with no name, so onBackPressed can pop back to the previous
        // article.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.abc_slide_in_bottom,
                R.anim.abc_fade_out,
                R.anim.abc_fade_in,
                R.anim.abc_slide_out_bottom
            )
            .replace(R.id.content, FirstViewFragment.newInstance(url))
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the lifecycle to the banner; does nothing when none exists.
        adView?.pause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    companion object {
        /**
         * The one key shared by createIntent, onCreate and onNewIntent for the article URL extra.
         */
        private const val EXTRA_WALKTHROUGH_ARTICLE_URL = "EXTRA_WALKTHROUGH_ARTICLE_URL"

        /**
         * Builds the only intent shape onCreate accepts without an action: an explicit intent
         * carrying the URL extra.
         */
        fun createIntent(context: Context, walkthroughArticleUrl: WalkthroughArticleUrl): Intent {
            return Intent(context, FirstViewActivity::class.java)
                .also { it.putExtra(EXTRA_WALKTHROUGH_ARTICLE_URL, walkthroughArticleUrl) }
        }
    }
}
