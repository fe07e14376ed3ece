/*
 * Runs the favorite-game sync for a scheduled job and reports the end of each attempt through a
 * listener. runSync reads the stored push device id and, when it reports empty, finishes at once.
 * Otherwise it subscribes to the repository sync on the main thread, and success and error both
 * end in onSyncFinished. The listener must be set before runSync, and dispose cancels work still
 * in flight.
 */
package jp.veldalix.gamewith.presentation.job

import android.app.job.JobParameters
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.Logger2
import javax.inject.Inject

class FavoriteGameSyncJobPresenter @Inject constructor(
    private val gameRepository: GameRepository,
    private val pushPreferences: PushPreferences
) {

    lateinit var listener: FavoriteGameSyncListener
    private val disposables = CompositeDisposable()

    fun dispose() {
        disposables.dispose()
    }

    fun runSync(parameters: JobParameters?) {
        val pushDeviceId = pushPreferences.pushDeviceId
        if (pushDeviceId.isEmpty) {
            listener.onSyncFinished(parameters)
            return
        }
        val disposable = gameRepository.doSyncFavoriteGame(pushDeviceId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finishSync(parameters) }, {
                // A failed sync is logged but still finishes the job, so the scheduler is not left
                // waiting.
                Logger2.logThrowable(it)
                listener.onSyncFinished(parameters)
            })
        // Kept so that dispose can cancel the subscription when the job is stopped or the service
        // is destroyed.
        disposables.add(disposable)
    }

    private fun finishSync(parameters: JobParameters?) {
        listener.onSyncFinished(parameters)
    }

}
