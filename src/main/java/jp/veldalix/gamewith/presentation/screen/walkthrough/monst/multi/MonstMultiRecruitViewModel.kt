/*
 * Runs a one-second countdown and starts, cancels, checks and reads congestion for multi
 * recruitments through the repository. startTimer stamps the start time from AppClock, marks the
 * timer running and publishes a first value. The ticker then reposts itself on the main looper
 * until runningState turns false. Each request method wraps one repository call in a Single and
 * returns a fresh LiveData that gets the result. onCleared drops the pending requests and the
 * ticker.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import time.clock.AppClock
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitCheckEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitCongestionEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository
import io.reactivex.Single

@HiltViewModel
class MonstMultiRecruitViewModel @Inject constructor(
    private val tracking: Tracking,
    private val monstRepository: MonstRepository,
) : ViewModel() {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stays null until startTimer runs. While it is null, the remaining time is computed as 0.
     */
    private var startTime: Long? = null
    private var totalSeconds: Int = 0
    private val disposables = CompositeDisposable()
    private val remainingTimeData = MutableLiveData<Long>()
    val remainingTime: LiveData<Long> = remainingTimeData

    private val runningStateData = MutableLiveData<Boolean>()
    val runningState: LiveData<Boolean> = runningStateData

    // Refreshes the countdown once per second while the timer is running.
    private val ticker = object : Runnable {
        override fun run() {
            updateRemainingTime()
            // This is checked after the update because updateRemainingTime may call stopTimer, so
            // an expired countdown does not post itself again.
            if (runningStateData.value == true) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    // Publishes the seconds left and stops the timer once the countdown has run out.
    private fun updateRemainingTime() {
        val remaining = if (startTime != null) {
            // Integer division truncates. A start 2500 ms ago gives 2, so a totalSeconds of 60
            // shows 58.
            val elapsedTime = (AppClock.currentMillis() - startTime!!) / 1000
            totalSeconds - elapsedTime
        } else {
            0L
        }
        // A remaining value of 0 is still published. Only the next tick, at -1, stops the timer.
        // With totalSeconds 3 the shown values are 3, 2, 1, 0, and then the timer stops.
        if (remaining < 0) {
            stopTimer()
            return
        }
        remainingTimeData.value = remaining
    }

    fun trackEvent() {
        tracking.event().trackMonstMultiRecruit()
    }

    /**
     * The countdown reads this on every tick, so changing it while the timer runs shifts the
     * remaining time at the next tick.
     */
    fun setTotalSeconds(seconds: Int) {
        totalSeconds = seconds
    }

    fun startTimer() {
        // Removing any pending ticker first stops a repeated start from running two posting chains
        // at once.
        handler.removeCallbacks(ticker)
        startTime = AppClock.currentMillis()
        runningStateData.value = true
        updateRemainingTime()
        // The first tick comes after 100 ms. After that, the ticker reposts every 1000 ms.
        handler.postDelayed(ticker, 100)
    }

    fun stopTimer() {
        runningStateData.value = false
        handler.removeCallbacks(ticker)
    }

    fun monstMultiRecruit(body: String, wantedPersons: Int, tag: String): LiveData<MonstMultiRecruitmentReceiptEntity> {
        // Each call gets its own LiveData. If the request fails, the error is only logged and this
        // LiveData never emits.
        val result = MutableLiveData<MonstMultiRecruitmentReceiptEntity>()

        disposables.add(
            Single.fromCallable { requestRecruitment(body, wantedPersons, tag) }
                .applyIoMain()
                .subscribe({ result.value = it }, { Logger2.logThrowable(it) })
        )

        return result
    }

    override fun onCleared() {
        super.onCleared()

        // Clearing disposes the pending requests, so their callbacks do not set values after the
        // ViewModel is gone.
        disposables.clear()
        handler.removeCallbacks(ticker)
    }

    private fun requestRecruitment(body: String, wantedPersons: Int, tag: String): MonstMultiRecruitmentReceiptEntity =
        monstRepository.fetchMonstMultiRecruitmentReceipt(body, wantedPersons, tag)

    fun monstMultiRecruitCancel(body: String, wantedPersons: Int, tag: String) {
        // The success value is ignored, and only failures are logged.
        disposables.add(
            Single.fromCallable { sendCancel(body, wantedPersons, tag) }
                .applyIoMain()
                .subscribe(
                    { },
                    { Logger2.logThrowable(it) }
                )
        )
    }

    private fun sendCancel(body: String, wantedPersons: Int, tag: String) = monstRepository.reportMonstMultiRecruit(body, wantedPersons, tag)

    fun monstMultiRecruitCheck(body: String): LiveData<MonstMultiRecruitCheckEntity> {
        val result = MutableLiveData<MonstMultiRecruitCheckEntity>()

        disposables.add(
            Single.fromCallable { requestCheck(body) }
                .applyIoMain()
                .subscribe({ result.value = it }, { Logger2.logThrowable(it) })
        )

        return result
    }

    private fun requestCheck(body: String): MonstMultiRecruitCheckEntity = monstRepository.fetchMonstMultiRecruitCheck(body)

    fun monstMultiRecruitCongestion(body: String, tag: String): LiveData<MonstMultiRecruitCongestionEntity> {
        val result = MutableLiveData<MonstMultiRecruitCongestionEntity>()

        disposables.add(
            Single.fromCallable { requestCongestion(body, tag) }
                .applyIoMain()
                .subscribe({ result.value = it }, { Logger2.logThrowable(it) })
        )

        return result
    }

    private fun requestCongestion(body: String, tag: String): MonstMultiRecruitCongestionEntity = monstRepository.fetchMonstMultiRecruitCongestion(body, tag)
}
