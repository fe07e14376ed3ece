/*
 * Fetches the offer wall URL from OfferWallRepository and publishes the progress as a Result.
 * Refreshing is set at once, then Success or Failure arrives on the main thread. Subscriptions
 * collect in disposables and are cleared in onCleared.
 */
package jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.OfferWallRepository
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import result.Result
import io.reactivex.android.schedulers.AndroidSchedulers

@HiltViewModel
class OfferWallViewModel @Inject constructor(
    private val offerWallRepository: OfferWallRepository
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val uiState = SingleEventMediatorLiveData<Result<Any?>>()

    val uiStateData: LiveData<Result<Any?>>
        get() = uiState

    fun loadOfferWallUrl() {
        // Observers see Refreshing before any fetch result arrives.
        uiState.value = Result.refreshing()
        disposables.add(
            offerWallRepository.fetchOfferWalls()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { uiState.value = Result.success(it) },
                    { uiState.value = Result.failure(it) }
                )
        )
    }

    override fun onCleared() {
        // This disposes any pending fetch so its callbacks no longer reach uiState once the
        // ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }
}
