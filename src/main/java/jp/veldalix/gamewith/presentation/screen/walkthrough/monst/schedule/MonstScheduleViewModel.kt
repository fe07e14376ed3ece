/*
 * Fetches the schedule through the repository as a one-shot Single and pushes the result into
 * LiveData. It also forwards screen tracking to Tracking. Each subscription is kept in a
 * CompositeDisposable, and onCleared clears it.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.MonstScheduleEntity
import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository
import io.reactivex.Single

@HiltViewModel
class MonstScheduleViewModel @Inject constructor(
    private val tracking: Tracking,
    private val monstRepository: MonstRepository
) : ViewModel() {
    private val disposables = CompositeDisposable()

    /**
     * Every call makes a new LiveData and starts a new fetch, so callers should call this once and
     * keep the result.
     */
    fun getMonstSchedule(): LiveData<MonstScheduleEntity> = MutableLiveData<MonstScheduleEntity>().also { liveData ->
        val single = Single.fromCallable { monstRepository.fetchMonstSchedule() }.applyIoMain()
        // The error callback is empty, so on failure the returned LiveData never gets a value.
        disposables.add(single.subscribe({ response -> liveData.value = response }, { _ -> }))
    }

    fun trackScreen(activity: Activity) {
        tracking.screenTracking.trackMonstScheduleScreen(activity)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes any fetch still running, so its callback cannot set a value after the ViewModel
        // is cleared.
        disposables.clear()
    }
}
