/*
 * Runs the waiting screen for the WantedListEntity passed in the intent, driving the shared view
 * model through its polling, timer and image cycle. Observers for waiting status, countdown and
 * icon are registered first, then a waiting layout appears and, one second later, the recruitment
 * receipt is observed while polling and the timer start. A receipt with a launch URL builds a
 * MonstAbuseReportEntity, shows success, tries to open the native app and vibrates; any other
 * receipt shows the failure layout with an ad. Leaving by back or after a launch calls terminate
 * and returns that report as the activity result.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.multi

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.socdm.d.adgeneration.ADG
import dagger.android.AndroidInjection
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.MonstMultiParticipateBinding
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.ConditionsEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstAbuseReportEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.QuestInfoEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.WantedListEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.AdItem
import jp.veldalix.gamewith.internal.extensions.android.view.applyBackground
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.presentation.screen.base.BaseActivity
import jp.veldalix.gamewith.presentation.view.listener.TalrazoListener
import java.io.Serializable
import javax.inject.Inject

class MonstMultiParticipateActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: MonstMultiParticipateViewModel

    private lateinit var binding: MonstMultiParticipateBinding

    private lateinit var selectedItem: WantedListEntity
    private lateinit var participateReceipt: MonstMultiRecruitmentReceiptEntity

    private var adView: ADG? = null
    /**
     * Null until a successful receipt; while null, setReportResult sets no result.
     */
    private var lastPlayedReport: MonstAbuseReportEntity? = null
    /**
     * Starts at Int.MAX_VALUE so the first server count is taken as is; after that the shown
     * number never rises and never drops below 1, e.g. 5 then 7 stays 5, and 0 shows 1.
     */
    private var waitingNumber = Int.MAX_VALUE

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModel is set before it is added as a
        // lifecycle observer below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
        binding = DataBindingUtil.setContentView<MonstMultiParticipateBinding>(this, R.layout.activity_monst_multi_participate)

        binding.multiParticipateHeader.leftImage.show(true)
        binding.run {
            multiParticipateHeader.leftImage.setImageResource(R.drawable.common_ic_back_nagative)
            multiParticipateHeader.leftImage.setOnClickListener { onBackPressed() }
            multiParticipateHeader.title1.text = getString(R.string.monst_watch_and_report)
            textWaitingSecond.text = ""
            successLayout.hide()
            failureLayout.hide()
            waitingLayout.hide()
        }

        // The cast throws if the extra is missing or of another type, so callers must always
        // supply this key.
        selectedItem = intent.getSerializableExtra("INTENT_KEY_MULTI_SELECTED_ITEM") as WantedListEntity
        viewModel.selectedItem = selectedItem
        // Observers are attached before startWaiting so the first emissions from polling and the
        // timer reach the views.
        observeWaiting()
        observeCountdown()
        observeIcon()
        startWaiting()

        binding.multiParticipateHeader.rightImage.show(true)
        binding.multiParticipateHeader.rightImage.setImageResource(R.drawable.notification_setting)
        binding.multiParticipateHeader.rightImage.setOnClickListener { viewModel.toggleNotification() }
        viewModel.notificationEnabled.observe(this, Observer {
            val enabled = it ?: return@Observer
            binding.multiParticipateHeader.rightImage.isSelected = enabled
        })
        viewModel.toggleEvent.observe(this, Observer {
            it ?: return@Observer
            // The text comes from the view model's current state, not from the event value, which
            // only triggers the message.
            val message = if (viewModel.isNotificationEnabled) {
                R.string.common_notification_toast_on
            } else {
                R.string.common_notification_toast_off
            }
            Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
        })
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setReportResult()
        viewModel.trackParticipation()

        super.onBackPressed()
    }

    private fun finishWithResult() {
        setReportResult()
        finish()
    }

    private fun setReportResult() {
        // The view model is stopped even when there is no report to return.
        viewModel.terminate()
        // Without a report no result is set, so the caller gets Android's default of
        // RESULT_CANCELED.
        val report = lastPlayedReport ?: return
        val intent = Intent().apply {
            // The cast selects the Serializable overload of putExtra.
            putExtra("INTENT_KEY_LAST_PLAYED_REPORT", report as Serializable)
        }
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onResume() {
        super.onResume()
        // start() returns Unit, so loadAd runs only when no ad view exists yet.
        adView?.start() ?: loadAd()
    }

    override fun onPause() {
        super.onPause()
        adView?.pause()
    }

    private fun loadAd() {
        if (viewModel.shouldShowHint()) {
            return
        }
        // The layout stays hidden until AdLayoutListener gets an ad, so a failed load leaves no
        // empty frame.
        hideAdLayout()
        val adLayout = binding.rectangleAdLayout
        // An existing ad view is reused, since loadAd can run again from showFailureLayout.
        val adView = adView ?: ADG(this)
        adView.apply {
            setAdListener(null)
            setLocationId("68620")
            setAdFrameSize(ADG.AdFrameSize.RECT)
            setReloadWithVisibilityChanged(false)
            setFillerRetry(false)
            // Adding a view that already has a parent throws, so it is attached only on the first
            // load.
            if (parent == null) {
                adLayout.addView(this)
            }
            val delegate = AdItem(this, adLayout)
            setAdListener(TalrazoListener(delegate).setReceiveAdListener(AdLayoutListener(adLayout)))
        }.start()
        this.adView = adView
    }

    private fun hideAdLayout() {
        binding.rectangleAdLayout.show(false)
        binding.rectangleAdLayout.background = null
    }

    private fun startWaiting() {
        binding.run {
            waitingLayout.show(true)
            waitingNumberLayout.hide()
            textWaitingSecond.hide()
        }
        viewModel.startImageCycle()
        // The one-second delay lets the waiting animation show first; if the view model stopped
        // meanwhile, receipt observation and polling never begin.
        Handler().postDelayed({
            if (viewModel.isStopped) return@postDelayed
            observeReceipt()
            viewModel.run {
                startPolling()
                startTimer()
            }
        }, 1000)
    }

    private fun observeReceipt() {
        viewModel.fetchRecruitmentReceipt().observe(this, Observer {
            val receipt = it ?: return@Observer
            // Any receipt, good or bad, ends polling and the timer.
            viewModel.terminate()
            if (receipt.error != null) {
                showFailureLayout()
                return@Observer
            }
            participateReceipt = receipt
            // A non-empty message or an empty launch URL each count as failure; only a URL with no
            // message reaches the success branch.
            when {
                !participateReceipt.message.isNullOrEmpty() -> showFailureLayout()
                participateReceipt.native_app_launch_url.isEmpty() -> showFailureLayout()
                else -> {
                    // The report keeps the launch URL plus the selected item's quest names and
                    // tags, and is returned to the caller on exit.
                    lastPlayedReport = MonstAbuseReportEntity().apply {
                        violatorLaunchUrl = participateReceipt.native_app_launch_url
                        questInfo = selectedItem.quest_info.run {
                            QuestInfoEntity(subquestName = subquest_name, questName = quest_name)
                        }
                        conditions = selectedItem.conditions.run {
                            ConditionsEntity(tags = tags)
                        }
                    }
                    showSuccessLayout()
                    // If the app cannot be launched the screen stays on the success layout, where
                    // buttonLaunch retries the same URL.
                    handleLaunchUrl(participateReceipt.native_app_launch_url)
                    vibrateDevice()
                }
            }
        })
    }

    private fun handleLaunchUrl(url: String) {
        if (launchNativeApp(url)) {
            finishWithResult()
        }
    }

    private fun observeWaiting() {
        viewModel.waitingEntity.observe(this, Observer {
            val entity = it ?: return@Observer
            when {
                // An error stops everything; a missing or false isSuccess is ignored and the
                // current display is kept.
                entity.error != null -> viewModel.terminate()
                entity.isSuccess == true -> {
                    waitingNumber = maxOf(1, minOf(waitingNumber, entity.number_of_waiting))
                    Logger2.verbose("/api/v1/waiting waitingNumber=$waitingNumber")
                    // The new limit is stored before the timer restarts below, so the countdown
                    // uses the server's latest timeout.
                    viewModel.limitSeconds = entity.timeout_seconds
                    // A stop can arrive between polls; then the late response only ends the view
                    // model's work.
                    if (viewModel.isStopped) {
                        viewModel.terminate()
                    } else {
                        binding.run {
                            waitingNumberLayout.show(true)
                            textWaitingSecond.show(true)
                            textWaitingNumber.text = waitingNumber.toString()
                        }
                        viewModel.run {
                            // Stopping first makes each successful poll restart the countdown from
                            // the new limit instead of running two timers.
                            stopTimer()
                            startTimer()
                        }
                    }
                }
            }
        })
    }

    private fun observeCountdown() {
        viewModel.remainingTime.observe(this, Observer {
            // Null values are skipped; the value is converted to Long for the formatted string
            // argument.
            val seconds = it?.toLong() ?: return@Observer
            binding.textWaitingSecond.text = getString(R.string.monst_pending_count_down, seconds)
        })
    }

    private fun observeIcon() {
        viewModel.waitingImage.observe(this, Observer {
            val imageId = it ?: return@Observer
            binding.imageWaiting.setImageResource(imageId)
        })
    }

    private fun showSuccessLayout() {
        viewModel.terminate()
        binding.run {
            successLayout.show(true)
            waitingLayout.hide()
            failureLayout.hide()
            // The listener reads participateReceipt when tapped, giving the same URL as the
            // automatic launch.
            buttonLaunch.setOnClickListener { handleLaunchUrl(participateReceipt.native_app_launch_url) }
        }
    }

    private fun showFailureLayout() {
        viewModel.terminate()
        binding.run {
            successLayout.hide()
            waitingLayout.hide()
            failureLayout.show(true)
        }
        // Ads are loaded on failure as well as from onResume; loadAd still skips them when a hint
        // should show.
        loadAd()
        binding.buttonBack.setOnClickListener { onBackPressed() }
    }

    private fun vibrateDevice() {
        // Vibration is skipped when notifications are off or the ringer is silent.
        if (!isVibrationEnabled()) return
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above a 300 ms one-shot effect is used; older versions use the
            // deprecated duration call with the same length.
            val effect = VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE)
            vibrator.vibrate(effect)
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(300)
        }
    }

    private fun isVibrationEnabled(): Boolean {
        if (viewModel.isNotificationEnabled.not()) return false
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // Vibrate mode and normal mode both allow vibration; only silent mode blocks it.
        return audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT
    }

    companion object

    /**
     * Shows the ad layout and its border only once an ad is actually received, undoing
     * hideAdLayout.
     */
    class AdLayoutListener(private val layout: RelativeLayout) : TalrazoListener.ADGReceiveAdListener {
        override fun onAdReceived(adItem: AdItem) {
            layout.show(true)
            layout.applyBackground(R.drawable.monst_multi_participate_adg_border)
        }
    }
}
