/*
 * Loads a play list from GameDbRepository, either by game id or by ranking type, wraps the outcome
 * in Result, and publishes it to a single LiveData. Both loaders share that one observer, so
 * whichever load delivers last sets the value. Subscriptions are collected in one
 * CompositeDisposable that is cleared with the ViewModel.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.playlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.gamereview.PlayList
import jp.veldalix.gamewith.domain.repository.GameDbRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.io.reactivex.singleToResult
import result.Result

@HiltViewModel
class PlayListViewModel @Inject constructor(
    private val gameDbRepository: GameDbRepository
) : ViewModel() {
    private val playListData = MutableLiveData<Result<PlayList>>()
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // Disposes any load still running so it cannot set playListData after the ViewModel is
        // cleared.
        disposables.clear()
    }

    fun getPlayListData(): LiveData<Result<PlayList>> = playListData

    fun loadPlayList(id: Int) {
        disposables.add(
            gameDbRepository.getGameById(id)
                .singleToResult(AndroidSchedulers.mainThread())
                .subscribe(playListData::setValue, { Logger2.logThrowable(it) })
        )
    }

    fun loadRankingPlayList(type: PlayList.Type) {
        disposables.add(
            gameDbRepository.getGamesByType(type)
                .singleToResult(AndroidSchedulers.mainThread())
                .subscribe(playListData::setValue, { Logger2.logThrowable(it) })
        )
    }
}
