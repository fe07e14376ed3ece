/*
 * Drives the waiting screen after joining a multiplayer quest, using three separate main-thread
 * handler loops: a countdown every second, an animation frame every 500 ms, and a waiting-info
 * poll every 5 s. Each loop reposts itself only while the shared stopped flag is false. stopAll
 * sets that flag and it is never cleared, so this instance cannot resume. setSelectedItem must
 * come before startParticipate or startWaitingInfoTicker, since both read the lateinit item. The
 * vibration setting is mirrored between LiveData and AppConfig and is loaded when the ViewModel is
 * registered as a lifecycle observer.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import time.clock.AppClock
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiParticipateWaitingEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.WantedListEntity
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository
import kotlin.math.max
import io.reactivex.Single

@HiltViewModel
class MonstMultiParticipateViewModel @Inject constructor(
    private val tracking: Tracking,
    private val monstRepository: MonstRepository
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Reading this before setSelectedItem throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedMultiItem: WantedListEntity
    /**
     * Set on the first countdown tick, not when startCountdownTicker is called, and reset to null
     * by stopAll.
     */
    private var startTime: Long? = null
    /**
     * Only ever set to true, so after stopAll every runnable ends at its next run.
     */
    private var stopped = false

    // In seconds
    private var waitingTimeLimit: Int = 90

    private val _remainingSeconds = MutableLiveData<Long>()
    val remainingSeconds: LiveData<Long> = _remainingSeconds

    private val tickerHandler = Handler(Looper.getMainLooper())
    private val tickerRunnable = object : Runnable {
        override fun run() {
            // A tick that was already queued when stopAll ran still returns here without
            // reposting.
            if (!isStopped) {
                updateRemainingSeconds()
                tickerHandler.postDelayed(this, 1000L)
            }
        }
    }

    private val _isVibrationOn = MutableLiveData<Boolean>()
    val isVibrationOn: LiveData<Boolean> = _isVibrationOn
    private val _toggleVibrationEvent = MutableLiveData<Unit>()
    /**
     * Fires Unit for each toggle in either direction; observers read isVibrationOn to learn the
     * new state.
     */
    val toggleVibrationEvent: LiveData<Unit> get() = _toggleVibrationEvent

    private val _waitingImage = MutableLiveData<Int>()
    val waitingImage: LiveData<Int> = _waitingImage

    /**
     * Starts at -1 so the first increment in updateWaitingImage shows frame 0.
     */
    private var imageIndex: Int = -1

    // Frames of the waiting animation, shown in a loop
    private val imageResources = intArrayOf(
        R.drawable.multi_monst_waiting_01,
        R.drawable.multi_monst_waiting_02,
        R.drawable.multi_monst_waiting_03,
        R.drawable.multi_monst_waiting_02
    )

    private val imageTickHandler = Handler(Looper.getMainLooper())
    private val imageTickRunnable = object : Runnable {
        override fun run() {
            if (!isStopped) {
                updateWaitingImage()
                imageTickHandler.postDelayed(this, 500L)
            }
        }
    }

    private val _waitingInfo = MutableLiveData<MonstMultiParticipateWaitingEntity>()
    val waitingInfo: LiveData<MonstMultiParticipateWaitingEntity> = _waitingInfo

    private val waitingInfoTickHandler = Handler(Looper.getMainLooper())
    private val waitingInfoTickRunnable = object : Runnable {
        override fun run() {
            if (!isStopped) {
                fetchWaitingInfo()
                waitingInfoTickHandler.postDelayed(this, 5000L)
            }
        }
    }

    val isStopped: Boolean get() = stopped

    /**
     * Reads as false until onCreate has loaded the stored setting.
     */
    val isVibrationEnabled: Boolean get() = _isVibrationOn.value ?: false

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Runs only if this ViewModel has been added as an observer to a lifecycle.
        _isVibrationOn.value = AppConfig.MonstMultiVibrationStatus.isEnabled
    }

    fun toggleVibration() {
        // A missing value counts as off, so a toggle before onCreate switches vibration on.
        val newValue = !(_isVibrationOn.value ?: false)
        _isVibrationOn.value = newValue
        AppConfig.MonstMultiVibrationStatus.isEnabled = newValue
        _toggleVibrationEvent.value = Unit
        // Only switching on is tracked.
        if (newValue) {
            tracking.event().trackMonstMultiVibrationOn()
        }
    }

    fun setSelectedItem(item: WantedListEntity) {
        this.selectedMultiItem = item
    }

    fun setWaitingTimeLimit(timeLimitSeconds: Int) {
        waitingTimeLimit = timeLimitSeconds
    }

    fun startParticipate(): LiveData<MonstMultiRecruitmentReceiptEntity> {
        val questName = selectedMultiItem.quest_info.quest_name
        val subQuestName = selectedMultiItem.quest_info.subquest_name
        val tags = selectedMultiItem.conditions.tags

        val event = MutableLiveData<MonstMultiRecruitmentReceiptEntity>()
        // The subscription is not stored anywhere; the receipt is delivered on the main thread,
        // and on error the returned LiveData stays empty and only a verbose log is written.
        Single.fromCallable {
            monstRepository.recruitMonstMulti(questName, subQuestName, tags)
        }
            .applyIoMain()
            .subscribe({ event.value = it }, { Logger2.verbose("recruit request error=${it.message}") })
        return event
    }

    fun startWaitingInfoTicker() {
        // The first poll comes after 50 ms, then one every 5 s.
        waitingInfoTickHandler.postDelayed(waitingInfoTickRunnable, 50L)
    }

    /**
     * Each poll is its own request, and _waitingInfo holds whichever response arrived last.
     */
    private fun fetchWaitingInfo() {
        Single.fromCallable {
            monstRepository.participateMonstMultiWaiting(
                selectedMultiItem.quest_info.quest_name,
                selectedMultiItem.quest_info.subquest_name,
                selectedMultiItem.conditions.tags
            )
        }
            .applyIoMain()
            .subscribe({ response ->
                _waitingInfo.value = response
            }, { Logger2.verbose("waiting info error=${it.message}") })
    }

    fun startImageTicker() {
        // Resetting means a restart always begins on the first frame.
        imageIndex = -1
        imageTickHandler.postDelayed(imageTickRunnable, 50L)
    }

    private fun updateWaitingImage() {
        // Wraps with four frames: index 3 becomes 4, which is not less than 4, so it goes back to
        // 0 and the order is 01, 02, 03, 02, 01 and so on.
        imageIndex++
        if (imageIndex >= imageResources.size) {
            imageIndex = 0
        }
        Logger2.verbose("waitingOrder number=$imageIndex")
        _waitingImage.value = imageResources[imageIndex]
    }

    fun startCountdownTicker() {
        // The countdown's start point is fixed about 50 ms after this call, on the first tick,
        // unless a start time is already set.
        tickerHandler.postDelayed(tickerRunnable, 50L)
    }

    fun trackParticipateTap() {
        tracking.event().trackMonstMultiParticipate()
    }

    fun stopAll() {
        // Setting the flag also stops any later start call from looping, because each runnable
        // checks it before reposting.
        stopped = true
        stopImageTicker()
        stopWaitingInfoTicker()
        stopCountdownTicker()
        clearStartTime()
    }

    private fun stopImageTicker() {
        imageTickHandler.removeCallbacks(imageTickRunnable)
    }

    private fun stopWaitingInfoTicker() {
        waitingInfoTickHandler.removeCallbacks(waitingInfoTickRunnable)
    }

    /**
     * Public, so the countdown alone can be paused without setting stopped; startTime is kept, and
     * a restart continues from the same start.
     */
    fun stopCountdownTicker() {
        tickerHandler.removeCallbacks(tickerRunnable)
    }

    private fun updateRemainingSeconds() {
        // With the default limit of 90, a start of 0 and now at 95_400, elapsed is 95 and
        // remaining is max(-5, 0) = 0, so the value never goes below zero.
        val start = startTime ?: AppClock.currentMillis()
        startTime = start
        val elapsedSeconds = (AppClock.currentMillis() - start) / 1000
        val remaining = max(waitingTimeLimit - elapsedSeconds, 0L)
        _remainingSeconds.value = remaining
    }

    private fun clearStartTime() {
        startTime = null
    }
}
