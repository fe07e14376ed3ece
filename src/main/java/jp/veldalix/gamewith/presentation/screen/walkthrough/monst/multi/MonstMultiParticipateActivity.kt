/*
 * Runs a waiting screen for joining a multiplayer recruitment picked on the previous screen, then
 * asks for participation and opens the returned launch URL. onCreate passes the selected item from
 * the intent to the view model, registers observers and starts the waiting animation. A delayed
 * callback then subscribes to the participation result and starts the polling and countdown
 * tickers. Each accepted waiting response updates the queue number and restarts the countdown. A
 * successful receipt builds an abuse report that is handed back to the caller through setResult.
 * One of two rectangle ad views is chosen once by a feature flag, and every ad lifecycle call
 * follows that same branch.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.MonstMultiParticipateBinding
import adcache.AdFeatureFlags
import ui.ViewUtils
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.ConditionsEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstAbuseReportEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiParticipateWaitingEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.QuestInfoEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.WantedListEntity
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.internal.sdk.ad.admob.AdMobRectangleAd
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.ad.AdContainerManager
import jp.veldalix.gamewith.presentation.ad.talrazo.container.banner.TalraZoBannerAdContainer
import jp.veldalix.gamewith.presentation.ad.admob.container.rectangle.AdMobRectangleAdHeaderBiddingContainer
import kotlin.math.max
import kotlin.math.min

@AndroidEntryPoint
class MonstMultiParticipateActivity : ParticipateActivityBase() {
    /**
     * Used only in onResume, to record a screen view each time the screen comes to the front.
     */
    @Inject
    lateinit var tracking: Tracking
    /**
     * Looked up by the same key that setupAdFrame binds, both to load a container and to start or
     * stop its bidding.
     */
    @Inject
    lateinit var adContainerProvider: AdContainerManager

    private lateinit var binding: MonstMultiParticipateBinding
    /**
     * Read from the intent in onCreate and later used to build the abuse report, so it must be set
     * before the participation result arrives.
     */
    private lateinit var selectedItem: WantedListEntity
    /**
     * Assigned only in the participation observer; onSuccessClick reads it, and that handler is
     * only attached after the assignment.
     */
    private lateinit var participateReceipt: MonstMultiRecruitmentReceiptEntity
    /**
     * Stays null until a participation succeeds; while null, setResultWithReport leaves the
     * caller's result untouched.
     */
    private var lastPlayedReport: MonstAbuseReportEntity? = null

    /**
     * Fixed once in setupAdFrame; the resume, pause, destroy and load methods all branch on it so
     * they act on the view that was actually set up.
     */
    private var isRectangleAdLorlevik = false
    private val viewModel by viewModels<MonstMultiParticipateViewModel>()

    /**
     * Starts at Int.MAX_VALUE so the first min takes the server value; after that the shown number
     * can only fall, never rise.
     */
    private var waitingNumber = Int.MAX_VALUE

    /**
     * Stops all tickers and sets the result before the activity finishes, so nothing keeps polling
     * after the screen is gone.
     */
    override fun onBackPressed() {
        setResultWithReport()
        viewModel.trackParticipateTap()
        super.onBackPressed()
    }

    /**
     * Each key is used both to configure its ad view and to look up the matching container.
     */
    companion object {
        private val talraZoKey = TalraZoSlot.AdUnit68620
        private val adMobRectangleKey = AdMobRectangleAd.MONST_MULTI_PARTICIPATE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //viewModelのライフサイクルアウェア化
        lifecycle.addObserver(viewModel)

        binding = DataBindingUtil.setContentView(this, R.layout.monst_multi_participate)

        with(binding.multiParticipateHeader) {
            leftImage.run {
                ViewUtils.setVisible(this, true)
                setImageResource(R.drawable.ic_arrow_back_white_24dp)
                setOnClickListener(::onBackClick)
            }

            with(titleText) {
                text = getString(R.string.monst_multi_participate_title)
            }
        }

        with(binding) {
            with(textWaitingSecond) {
                text = ""
            }
            ViewUtils.hide(successLayout)
            ViewUtils.hide(failureLayout)
        }

        ViewUtils.hide(binding.waitingLayout)
        // The caller must put a WantedListEntity under this key; the cast fails if the extra is
        // missing or of another type.
        selectedItem = intent.getSerializableExtra("INTENT_KEY_MULTI_SELECTED_ITEM") as WantedListEntity

        // The selected item is handed to the view model before waiting starts, and the observers
        // are registered before the tickers run.
        with(viewModel) {
            setSelectedItem(selectedItem)
            observeWaiting()
            observeWaitingTimeout()
            observeWaitingAnimation()
            startWaiting()
        }

        with(binding.multiParticipateHeader) {
            with(rightImage) {
                ViewUtils.setVisible(this, true)
                setImageResource(R.drawable.ic_help_outline_white_24dp)
                setOnClickListener(::onHelpClick)
            }
        }

        // The right header icon's selected state mirrors the vibration setting; clicking it calls
        // toggleVibration.
        viewModel.isVibrationOn.observe(this, FunctionObserver { enabled ->
            if (enabled != null) {
                binding.multiParticipateHeader.rightImage.isSelected = enabled
            }
        })

        // The snackbar text comes from the current isVibrationOn value, not from the event's own
        // payload.
        viewModel.toggleVibrationEvent.observe(this, FunctionObserver {
            if (it != null) {
                Snackbar
                    .make(binding.root, if (viewModel.isVibrationOn.value == true) R.string.monst_vibration_turned_on else R.string.monst_vibration_turned_off, Snackbar.LENGTH_SHORT)
                    .show()
            }
        })

        // setupAdFrame must run first, because it sets the flag that loadAdContainer branches on.
        setupAdFrame()
        loadAdContainer()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyAdContainers()
    }

    override fun onPause() {
        super.onPause()
        pauseAdContainers()
    }

    override fun onResume() {
        super.onResume()
        resumeAdContainers()
        tracking.screenTracking.trackMonstMultiParticipateScreen(this)


    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onHelpClick(v: View) {
        viewModel.toggleVibration()
    }

    private fun finishWithResult() {
        setResultWithReport()
        finish()
    }

    /**
     * stopAll runs even when there is no report to return, so leaving before success still halts
     * the tickers.
     */
    private fun setResultWithReport() {
        viewModel.stopAll()

        lastPlayedReport?.let { lastPlayedReport ->
            val intent = Intent().apply {
                putExtra("INTENT_KEY_LAST_PLAYED_REPORT", lastPlayedReport)
            }
            setResult(Activity.RESULT_OK, intent)
        }
    }

    private fun observeWaitingAnimation() {
        viewModel.waitingImage.observe(this, FunctionObserver {
            if (it != null) {
                binding.waitingImage.setImageResource(it)
            }
        })
    }

    /**
     * An error stops everything, and a response that is not ok is ignored. Otherwise the queue
     * number and time limit are applied, and the countdown restarts unless the view model is
     * already stopped.
     */
    private fun observeWaiting() {
        viewModel.waitingInfo.observe(this, FunctionObserver {
            if (it != null) {
                if (it.error != null) {
                    viewModel.stopAll()
                    return@FunctionObserver
                }

                if (!it.isOk) {
                    return@FunctionObserver
                }

                // The number is clamped to at least 1 and never raised. For example, responses of
                // 5, 7 and 0 show 5, 5 and 1.
                waitingNumber = max(1, min(waitingNumber, it.number_of_waiting))
                Logger2.verbose("/api/v1/waiting waitingNumber=$waitingNumber")

                // isStopped is checked only after the new limit has been passed in, so a stopped
                // state ends polling here instead of showing the number.
                viewModel.setWaitingTimeLimit(it.timeout_seconds)
                if (viewModel.isStopped) {
                    viewModel.stopAll()
                    return@FunctionObserver
                }

                // The number and seconds views stay hidden from startWaiting until the first
                // accepted response.
                ViewUtils.setVisible(binding.waitingNumberLayout, true)
                ViewUtils.setVisible(binding.textWaitingSecond, true)

                binding.textWaitingNumber.text = waitingNumber.toString()

                // The countdown ticker is stopped before it is started again on each accepted
                // response.
                viewModel.stopCountdownTicker()
                viewModel.startCountdownTicker()
            }
        })
    }

    private fun observeWaitingTimeout() {
        viewModel.remainingSeconds.observe(this, FunctionObserver {
            if (it == null) {
                return@FunctionObserver
            }

            with(binding) {
                with(textWaitingSecond) {
                    text = getString(R.string.monst_multi_participate_waiting_in_seconds, it)
                }
            }
        })
    }

    /**
     * Called only from onWaitingTimeout. It subscribes to startParticipate and stops all tickers
     * as soon as any non-null result arrives.
     */
    private fun observeStartParticipate() {
        viewModel.startParticipate().observe(this, FunctionObserver {
            if (it == null) {
                return@FunctionObserver
            }

            viewModel.stopAll()

            if (it.error != null) {
                showFailure()
                return@FunctionObserver
            }

            participateReceipt = it
            // A non-empty server message, or an empty launch URL, counts as failure. Only a
            // receipt with no message and a URL goes on to success.
            if (participateReceipt.message.isNullOrEmpty().not()) {
                showFailure()
                return@FunctionObserver
            } else if (participateReceipt.native_app_launch_url.isEmpty()) {
                showFailure()
                return@FunctionObserver
            }

            // The report pairs the launch URL just received with the quest names and condition
            // tags of the selected item.
            lastPlayedReport = MonstAbuseReportEntity().apply {
                violatorLaunchUrl = participateReceipt.native_app_launch_url
                questInfo = QuestInfoEntity(
                    quest_name = selectedItem.quest_info.quest_name,
                    subquest_name = selectedItem.quest_info.subquest_name
                )
                conditions = ConditionsEntity(
                    tags = selectedItem.conditions.tags
                )
            }
            // Success is shown before the launch. If launchUrl returns false, the activity stays
            // open and the success button retries the same URL.
            showSuccess()
            participate(participateReceipt.native_app_launch_url)
            vibrate()
        })
    }

    /**
     * Shows only the failure layout, and its button leaves the screen through onBackPressed, which
     * returns any report.
     */
    private fun showFailure() {
        viewModel.stopAll()

        with(binding) {
            ViewUtils.hide(successLayout)
            ViewUtils.hide(waitingLayout)
            with(failureLayout) {
                ViewUtils.setVisible(this, true)
            }
            with(failureButton) {
                setOnClickListener(::onFailureClick)
            }
        }
    }

    private fun onFailureClick(v: View) {
        onBackPressed()
    }

    private fun showSuccess() {
        viewModel.stopAll()

        with(binding) {
            with(successLayout) {
                ViewUtils.setVisible(this, true)
            }
            ViewUtils.hide(waitingLayout)
            ViewUtils.hide(failureLayout)
            with(successButton) {
                setOnClickListener(::onSuccessClick)
            }
        }
    }

    private fun onSuccessClick(v: View) {
        participate(participateReceipt.native_app_launch_url)
    }

    /**
     * Reads the feature flag and shows and configures only the matching ad view; the other view is
     * left as the layout defines it.
     */
    private fun setupAdFrame() {
        isRectangleAdLorlevik = AdFeatureFlags.isLorlevikRectangleEnabled()

        if (isRectangleAdLorlevik) {
            ViewUtils.show(binding.lorlevikRectangleAd)
            binding.lorlevikRectangleAd.bindAd(adMobRectangleKey)
        } else {
            ViewUtils.show(binding.talraZoRectangleAd)
            binding.talraZoRectangleAd.setAd(talraZoKey)
        }
    }

    /**
     * Mirrors pauseAdContainers: the same view gets its visible or request notice, and bidding
     * restarts on the container under the same key.
     */
    private fun resumeAdContainers() {
        if (isRectangleAdLorlevik) {
            binding.lorlevikRectangleAd.notifyRequest()
            adContainerProvider.getHeaderBiddingContainer(adMobRectangleKey)?.startBidding()
        } else {
            binding.talraZoRectangleAd.notifyVisible()
            adContainerProvider.getHeaderBiddingContainer(talraZoKey)?.startBidding()
        }
    }

    /**
     * Bidding is stopped while the screen is paused and started again in resumeAdContainers.
     */
    private fun pauseAdContainers() {
        if (isRectangleAdLorlevik) {
            binding.lorlevikRectangleAd.notifyLoadFailed()
            adContainerProvider.getHeaderBiddingContainer(adMobRectangleKey)?.stopBidding()
        } else {
            binding.talraZoRectangleAd.notifyHidden()
            adContainerProvider.getHeaderBiddingContainer(talraZoKey)?.stopBidding()
        }
    }

    /**
     * Releases only the ad view that setupAdFrame configured.
     */
    private fun destroyAdContainers() {
        if (isRectangleAdLorlevik) {
            binding.lorlevikRectangleAd.release()
        } else {
            binding.talraZoRectangleAd.release()
        }
    }

    /**
     * The casts expect the provider to return the container type that matches each key.
     */
    private fun loadAdContainer() {
        if (isRectangleAdLorlevik) {
            binding.lorlevikRectangleAd.bindContainer(adContainerProvider.getContainer(adMobRectangleKey) as AdMobRectangleAdHeaderBiddingContainer)
        } else {
            binding.talraZoRectangleAd.bindContainer(adContainerProvider.getContainer(talraZoKey) as TalraZoBannerAdContainer)
        }
    }

    /**
     * Shows the waiting layout with the number and seconds hidden, starts the image animation, and
     * after 1000 ms on the main looper moves on to onWaitingTimeout.
     */
    private fun startWaiting() {
        ViewUtils.setVisible(binding.waitingLayout, true)
        ViewUtils.hide(binding.waitingNumberLayout)
        ViewUtils.hide(binding.textWaitingSecond)

        viewModel.startImageTicker()

        Handler(Looper.getMainLooper()).postDelayed(::onWaitingTimeout, 1000)
    }

    /**
     * If stopAll ran during the one-second delay, for example through a back press, no
     * participation request or ticker is started.
     */
    private fun onWaitingTimeout() {
        if (viewModel.isStopped) {
            return
        }
        observeStartParticipate()

        viewModel.startWaitingInfoTicker()
        viewModel.startCountdownTicker()
    }

    /**
     * The activity finishes with its result only when launchUrl reports success.
     */
    private fun participate(url: String) {
        if (launchUrl(url)) {
            finishWithResult()
        }
    }

    /**
     * Vibrates once for 300 ms, using the VibrationEffect API on API 26 and above and the older
     * duration overload below that.
     */
    private fun vibrate() {
        if (!shouldVibrate()) {
            return
        }

        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT < 26) {
            vibrator.vibrate(300) // deprecated
        } else {
            vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    /**
     * A null vibration setting counts as off, and a silent ringer suppresses vibration, while
     * vibrate-only ringer mode still allows it.
     */
    private fun shouldVibrate(): Boolean {
        if (viewModel.isVibrationOn.value != true) {
            return false
        }

        val audioManager: AudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT) {
            return false
        }
        return true
    }
}
