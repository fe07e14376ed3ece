package jp.veldalix.gamewith.presentation.screen.adreward

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.ad.AdFormat
import jp.veldalix.gamewith.domain.model.ad.AdUnit
import jp.veldalix.gamewith.domain.repository.AdRepository
import result.Result

/**
 * When the rewarded video fails, the reward comes from its page instead: the page and the ad unit
 * are fetched and handed to the screen as a Success, or a Failure when they can't be fetched.
 */
@HiltViewModel
class AdRewardViewModel @Inject constructor(private val adRepository: AdRepository) : ViewModel() {
    private val disposables = CompositeDisposable()

    private val _results = MutableLiveData<Result<Pair<AdFormat, AdUnit>>>()
    val results: LiveData<Result<Pair<AdFormat, AdUnit>>> = _results

    fun onFailure() {
        disposables.add(adRepository.observeAdPairs()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _results.value = Result.Success(it) }, { _results.value = Result.Failure(it) }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
