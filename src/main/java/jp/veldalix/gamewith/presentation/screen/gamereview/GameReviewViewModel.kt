/*
 * Backs the game review screen with two streams of state and a fixed list of tabs. Points updates
 * from the earn-point repository are forwarded into an event LiveData. The discovery entity is
 * published only when GameDiscoveryStatus approves its version. Both subscriptions observe on the
 * main thread, log errors through Logger2 and are held in one CompositeDisposable cleared in
 * onCleared. buildGameReviews must run before getGameReviews returns anything.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.gamereview.GameReview
import jp.veldalix.gamewith.domain.repository.EarnPointRepository
import jp.veldalix.gamewith.domain.repository.GameDbRepository
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.FirebaseStorageGameReviewDiscoveryEntity
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import jp.veldalix.gamewith.internal.preferences.AppConfig.GameDiscoveryStatus
import io.reactivex.android.schedulers.AndroidSchedulers

@HiltViewModel
class GameReviewViewModel @Inject constructor(
    application: Application,
    private val earnPointRepository: EarnPointRepository,
    private val gameDbRepository: GameDbRepository
) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()
    private val pointsEvent: SingleEventMediatorLiveData<Boolean> = SingleEventMediatorLiveData()

    /**
     * Stays null until an entity passes the version check in checkShouldShowDiscovery.
     */
    private val discoveryLiveData = MutableLiveData<FirebaseStorageGameReviewDiscoveryEntity?>()

    init {
        // Subscribes for the ViewModel's whole life, and each emitted value is set on the main
        // thread where LiveData values are set.
        earnPointRepository.observeEarnPoints()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { pointsEvent.setValue(it) },
                Logger2::logThrowable
            )
            .also(disposables::add)
    }

    fun canEarnPoints(): Boolean = earnPointRepository.isEnabled

    fun getPointsEvent(): LiveData<Boolean> = pointsEvent

    fun checkShouldShowDiscovery() {
        // Each call adds another subscription to disposables. A version that shouldShow rejects
        // leaves the previous value untouched.
        gameDbRepository.getAllGames().observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data ->
                    if (GameDiscoveryStatus.shouldShow(data.version)) {
                        discoveryLiveData.value = data
                    }
                },
                Logger2::logThrowable
            ).also(disposables::add)
    }

    /**
     * Empty until buildGameReviews fills it.
     */
    private val gameReviews = mutableListOf<GameReview>()
    /**
     * Always returns the same six tabs in this order, the first being the INTEGRATION type. The
     * cache is cleared before refilling, so repeated calls never duplicate entries.
     */
    fun buildGameReviews(): List<GameReview> {
        val list = mutableListOf<GameReview>()
        list.add(GameReview(GameReview.Title("トップ"), GameReview.Type.INTEGRATION))
        list.add(GameReview(GameReview.Title("アプリ"), GameReview.Type.APP))
        list.add(GameReview(GameReview.Title("Switch"), GameReview.Type.SWITCH))
        list.add(GameReview(GameReview.Title("PS4"), GameReview.Type.PS4))
        list.add(GameReview(GameReview.Title("PS5"), GameReview.Type.PS5))
        list.add(GameReview(GameReview.Title("PC"), GameReview.Type.PC))
        gameReviews.clear()
        gameReviews.addAll(list)
        return list
    }

    fun getGameReviews(): List<GameReview> = gameReviews

    fun getDiscoveryLiveData(): LiveData<FirebaseStorageGameReviewDiscoveryEntity?> = discoveryLiveData

    override fun onCleared() {
        // Disposing every subscription here stops repository results from reaching the LiveData
        // after the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }
}
