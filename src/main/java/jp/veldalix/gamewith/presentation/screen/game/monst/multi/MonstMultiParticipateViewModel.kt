/*
 * Runs the waiting screen for joining a multiplayer recruitment. Once an item is selected, it
 * fetches a receipt once and starts three repeating main-thread Handler tasks: a countdown every
 * second, a waiting-image cycle every half second, and a status poll every five seconds. Each task
 * publishes its results to LiveData. All three tasks check the shared stopped flag, and terminate
 * sets that flag and removes their callbacks. Network calls go through applyDefaultSchedulers, and
 * their errors are only logged. The notification switch is stored in AppConfig and is loaded on
 * ON_CREATE when this object observes a lifecycle.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.multi

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.util.concurrent.Callable
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiParticipateWaitingEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.WantedListEntity
import jp.veldalix.gamewith.internal.extensions.rx.scheduler.applyDefaultSchedulers
import jp.veldalix.gamewith.internal.firebase.analytics.FirebaseAnalyticsEvents
import jp.veldalix.gamewith.internal.ga.GoogleAnalyticsEvents
import jp.veldalix.gamewith.internal.preferences.AppConfig
import time.clock.AppClock
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository
import jp.veldalix.gamewith.legacy.domain.repository.PreferencesRepository

class MonstMultiParticipateViewModel(
    private val tracking: Tracking,
    private val monstRepository: MonstRepository,
    private val preferencesRepository: PreferencesRepository
) : ViewModel(), LifecycleObserver {

    /**
     * Call setSelectedItem before fetchRecruitmentReceipt or the first poll runs, otherwise the
     * lateinit read throws.
     */
    private lateinit var selectedMultiItem: WantedListEntity
    /**
     * Only terminate sets this, and nothing clears it. After that, every task exits without
     * rescheduling, so a later start call runs its task once and does nothing.
     */
    private var stopped: Boolean = false
    fun isStopped(): Boolean = stopped

    fun setSelectedItem(item: WantedListEntity) {
        selectedMultiItem = item
    }

    /**
     * Each call returns a new LiveData that is filled only on success. On error it stays empty and
     * a log line is written. The quest fields are read before subscribing.
     */
    fun fetchRecruitmentReceipt(): LiveData<MonstMultiRecruitmentReceiptEntity> {
        val questName = selectedMultiItem.quest_info.quest_name
        val subQuestName = selectedMultiItem.quest_info.subquest_name
        val tags = selectedMultiItem.conditions.tags
        val resultLiveData = MutableLiveData<MonstMultiRecruitmentReceiptEntity>()
        Single.fromCallable<MonstMultiRecruitmentReceiptEntity>(Callable {
            monstRepository.fetchMultiRecruitmentReceipt(questName, subQuestName, tags)
        }).applyDefaultSchedulers().subscribe(
            RecruitReceiptConsumer(resultLiveData),
            Consumer { Logger2.verbose("fetchRecruitmentReceipt error=" + it) }
        )
        return resultLiveData
    }

    /**
     * Stays null until the first countdown tick, so the countdown is measured from that tick and
     * not from startTimer.
     */
    private var startTimeMillis: Long? = null
    /**
     * This is read on every tick, so a new value from setLimitSeconds takes effect on the next
     * update.
     */
    private var limitSeconds = 90

    fun setLimitSeconds(seconds: Int) {
        limitSeconds = seconds
    }

    private val timerHandler = Handler()
    private val timerTask = object : Runnable {
        override fun run() {
            if (!isStopped()) {
                updateRemainingTime()
                timerHandler.postDelayed(this, 1000)
            }
        }
    }

    private val _remainingTime = MutableLiveData<Long>()
    val remainingTime: LiveData<Long> = _remainingTime
    /**
     * The first tick comes after 50 ms, and later ticks follow every 1000 ms.
     */
    fun startTimer() {
        timerHandler.postDelayed(timerTask, 50)
    }

    /**
     * The recorded start time is kept, so calling startTimer again continues from the original
     * start.
     */
    fun stopTimer() {
        timerHandler.removeCallbacks(timerTask)
    }

    private fun resetStartTime() {
        startTimeMillis = null
    }

    /**
     * Integer division floors the elapsed time, so 1999 ms counts as 1 s. With a limit of 90 and
     * 100500 ms elapsed, 90 - 100 is clamped to 0.
     */
    private fun updateRemainingTime() {
        val startTimeMillis = startTimeMillis ?: AppClock.currentMillis().also { startTimeMillis = it }
        val elapsedSeconds = (AppClock.currentMillis() - startTimeMillis) / 1000
        val countdown = Math.max(limitSeconds - elapsedSeconds, 0L)
        _remainingTime.value = countdown
    }

    /**
     * Starts at -1 so that the first advance shows index 0.
     */
    private var totalOrder = -1

    // drawable resources shown in turn while waiting
    private val monst_multi_other_images = intArrayOf(2131231101, 2131231102, 2131231103, 2131231102)

    private val _toggleEvent = MutableLiveData<Unit>()
    val toggleEvent: LiveData<Unit>
        get() = _toggleEvent
    private val _notificationEnabled = MutableLiveData<Boolean>()
    val notificationEnabled: LiveData<Boolean>
        get() = _notificationEnabled
    /**
     * Before onCreate sets the value, null counts as disabled.
     */
    fun isNotificationEnabled() = _notificationEnabled.value ?: false
    /**
     * Each call flips the stored state and fires toggleEvent. Analytics are sent only when the
     * switch is turned on.
     */
    fun toggleNotification() {
        val newValue = !(_notificationEnabled.value ?: false)
        _notificationEnabled.value = newValue
        AppConfig.MonstMultiVibrationStatus.isEnabled = newValue
        _toggleEvent.value = Unit
        if (newValue) {
            GoogleAnalyticsEvents.trackMultiNotificationEnabled(tracking.ga().tracker())
            FirebaseAnalyticsEvents.trackMultiNotificationEnabled(tracking.firebase().analytics())
        }
    }

    private val _imageResource = MutableLiveData<Int>()
    val imageResource: LiveData<Int> = _imageResource
    /**
     * Resetting the index makes every restart begin at the first image.
     */
    fun startImageCycle() {
        totalOrder = -1
        imageHandler.postDelayed(imageTask, 50)
    }

    private fun stopImageCycle() {
        imageHandler.removeCallbacks(imageTask)
    }

    /**
     * With four entries, index 3 advances to 4 and wraps to 0. At 500 ms per step, the sequence
     * repeats every 2 s.
     */
    private fun advanceImage() {
        totalOrder++
        // wrap around to the first image
        if (totalOrder >= monst_multi_other_images.size) {
            totalOrder = 0
        }
        Logger2.verbose("waitingOrder number=" + totalOrder)
        _imageResource.value = monst_multi_other_images[totalOrder]
    }

    private val imageHandler = Handler()
    private val imageTask = object : Runnable {
        override fun run() {
            if (!isStopped()) {
                advanceImage()
                imageHandler.postDelayed(this, 500)
            }
        }
    }

    private val _waitingEntity = MutableLiveData<MonstMultiParticipateWaitingEntity>()
    val waitingEntity: LiveData<MonstMultiParticipateWaitingEntity> = _waitingEntity
    fun startPolling() {
        pollHandler.postDelayed(pollTask, 50)
    }

    private fun stopPolling() {
        pollHandler.removeCallbacks(pollTask)
    }

    /**
     * The selected item is read inside the Callable, so each poll uses whichever item is current
     * when it runs. On error only a log line is written, and polling continues.
     */
    private fun fetchWaitingEntity() {
        Single.fromCallable<MonstMultiParticipateWaitingEntity>(
            Callable {
                monstRepository.fetchMultiParticipateWaiting(
                    selectedMultiItem.quest_info.quest_name,
                    selectedMultiItem.quest_info.subquest_name,
                    selectedMultiItem.conditions.tags
                )
            }
        ).applyDefaultSchedulers().subscribe(
            Consumer {
                _waitingEntity.value = it
            },
            Consumer { Logger2.verbose("fetchWaitingEntity error=" + it) }
        )
    }

    private val pollHandler = Handler()
    /**
     * Reschedules itself every 5000 ms, whether or not the previous fetch has finished.
     */
    private val pollTask = object : Runnable {
        override fun run() {
            if (!isStopped()) {
                fetchWaitingEntity()
                pollHandler.postDelayed(this, 5000)
            }
        }
    }

    /**
     * Sets the flag before removing callbacks, so a task already running will not post itself
     * again. It also clears the countdown start so the next count begins fresh.
     */
    fun terminate() {
        stopped = true
        stopImageCycle()
        stopPolling()
        stopTimer()
        resetStartTime()
    }

    fun trackParticipation() {
        GoogleAnalyticsEvents.trackMultiParticipate(tracking.ga().tracker())
        FirebaseAnalyticsEvents.trackMultiParticipate(tracking.firebase().analytics())
    }

    /**
     * Shows the hint only when the preferences report debug mode.
     */
    fun shouldShowHint(): Boolean {
        val prefs = preferencesRepository
        return prefs.isDebugMode()
    }

    /**
     * This runs only if the instance has been added as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @Suppress("unused")
    fun onCreate() {
        _notificationEnabled.value = AppConfig.MonstMultiVibrationStatus.isEnabled
    }

    /**
     * Writes each successful receipt into the LiveData created by that call to
     * fetchRecruitmentReceipt.
     */
    private class RecruitReceiptConsumer(
        private val resultLiveData: MutableLiveData<MonstMultiRecruitmentReceiptEntity>
    ) : Consumer<MonstMultiRecruitmentReceiptEntity> {
        override fun accept(entity: MonstMultiRecruitmentReceiptEntity) {
            resultLiveData.value = entity
        }
    }
}
