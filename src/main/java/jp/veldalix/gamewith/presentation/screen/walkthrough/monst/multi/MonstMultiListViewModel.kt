/*
 * Backs a screen that lists multiplayer recruitments: it loads the list off the main thread, keeps
 * a "time since refresh" text up to date, turns item taps into one-shot selection or onboarding
 * events, and sends abuse reports. A main-thread handler loop starts at construction and runs
 * until onCleared. It writes the elapsed text once markStartTime has given it a start point. Both
 * network calls share one CompositeDisposable. Selection uses selectItem, then confirmSelectedItem
 * if onboarding was shown.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import time.clock.AppClock
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstAbuseReportEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiListEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.WantedListEntity
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository
import io.reactivex.Single

@HiltViewModel
class MonstMultiListViewModel @Inject constructor(
    application: Application,
    private val tracking: Tracking,
    private val monstRepository: MonstRepository
) : AndroidViewModel(application) {

    /**
     * Holds the list-fetch and abuse-report subscriptions so onCleared can dispose them and no
     * result arrives after the ViewModel is gone.
     */
    private val disposables = CompositeDisposable()

    private val _elapsedTime = MutableLiveData<String>()
    val elapsedTime: LiveData<String> = _elapsedTime

    /**
     * Resolved once; updateElapsedText fills it with the elapsed seconds as a Long.
     */
    private val refreshFormat: String = application.getString(R.string.multi_refresh_text)

    /**
     * Stays null until markStartTime, and until then the ticker publishes no text.
     */
    private var startTime: Long? = null

    private val _selectItem = SingleEventMediatorLiveData<WantedListEntity>()
    val selectItemEvents: LiveData<WantedListEntity> = _selectItem

    private val _onBoarding = SingleEventMediatorLiveData<Unit>()
    val onboardingEvents: LiveData<Unit> = _onBoarding

    private val _reportSent = MutableLiveData<Unit>()
    val reportSent: LiveData<Unit> = _reportSent

    private val mainHandler = Handler(Looper.getMainLooper())

    // Refreshes the elapsed-time text once per second
    private val ticker = object : Runnable {
        override fun run() {
            updateElapsedText()
            // Reposting itself keeps the loop going every second until onCleared removes it.
            mainHandler.postDelayed(this, 1000L)
        }
    }

    /**
     * Kept so confirmSelectedItem can emit the same item after the onboarding event has
     * interrupted selectItem.
     */
    private var selectedItem: WantedListEntity? = null

    init {
        // The first tick comes 100 ms after construction, whether or not a start time is set yet.
        mainHandler.postDelayed(ticker, 100L)
    }

    fun markStartTime() {
        // Each call restarts the count, so the text measures from the latest call.
        startTime = AppClock.currentMillis()
    }

    override fun onCleared() {
        super.onCleared()
        // Without this the pending ticker would keep running, and keep this ViewModel reachable,
        // after it is cleared.
        mainHandler.removeCallbacks(ticker)
        disposables.dispose()
    }

    /**
     * Every call returns a new LiveData and starts a new request; on failure the error is only
     * logged and the LiveData never gets a value.
     */
    fun getMonstMultiList(): LiveData<MonstMultiListEntity> {
        return MutableLiveData<MonstMultiListEntity>().also { data ->
            disposables.add(
                Single.fromCallable { monstRepository.fetchMonstMultiList() }
                    .applyIoMain()
                    .subscribe(
                        { data.value = it },
                        { Logger2.logThrowable(it) }
                    )
            )
        }
    }

    fun selectItem(item: WantedListEntity) {
        selectedItem = item
        // Onboarding appears only while vibration is off and the flag is still set; clearing the
        // flag first means later taps go straight to emitSelectedItem.
        if (!AppConfig.MonstMultiVibrationStatus.isEnabled && AppConfig.OnMonstVibrationOnBoardingFlag.shouldShowOnBoarding) {
            AppConfig.OnMonstVibrationOnBoardingFlag.shouldShowOnBoarding = false
            _onBoarding.setValue(Unit)
        } else {
            emitSelectedItem()
        }
    }

    fun confirmSelectedItem() {
        emitSelectedItem()
    }

    private fun emitSelectedItem() {
        // Tracked on every call, even when no item has been stored.
        tracking.event().trackMonstMultiParticipate()
        selectedItem?.let { _selectItem.setValue(it) }
    }

    /**
     * Success posts Unit on the main thread; a failure is only logged, so observers of reportSent
     * hear nothing.
     */
    fun sendAbuseReport(report: MonstAbuseReportEntity) {
        disposables.add(
            Single.fromCallable { monstRepository.reportMonstAbuse(report) }
                .applyIoMain()
                .subscribe(
                    { _reportSent.value = Unit },
                    { Logger2.logThrowable(it) }
                )
        )
    }

    fun openAbuseReport(activity: Activity) {
        tracking.screenTracking.trackMonstMultiScreen(activity)
    }

    private fun updateElapsedText() {
        val start = startTime ?: return
        // Integer division truncates: with start 10_000 and now 75_500 the difference is 65_500
        // ms, which gives 65 seconds.
        val elapsedSeconds = (AppClock.currentMillis() - start) / 1000
        _elapsedTime.value = String.format(refreshFormat, elapsedSeconds)
    }
}
