/*
 * Gives PenaltyUserActivity the current user's id at once, and the penalty expiration date after
 * UserRepository.fetchUser() succeeds. The subscription is kept in disposables from init until
 * onCleared.
 */
package jp.veldalix.gamewith.presentation.screen.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.Logger2

@HiltViewModel
class PenaltyUserViewModel @Inject constructor(userRepository: UserRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val mutablePenalty = MutableLiveData<String>()
    private val mutableUserName = MutableLiveData<String>()
            .also { it.value = userRepository.currentUser.id.value }

    val penalty: LiveData<String> = mutablePenalty
    val userName: LiveData<String> = mutableUserName

    /**
     * This block runs after the property initializers above, so disposables and mutablePenalty
     * already exist when a callback fires. observeOn is needed because setting LiveData.value off
     * the main thread throws. An error is only logged.
     */
    init {
        userRepository.fetchUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { mutablePenalty.value = it.penalty?.expirationDate ?: "" },
                        { Logger2.logThrowable(it) }
                )
                .also { disposables.add(it) }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the fetch, so a late result cannot reach LiveData after the ViewModel is
        // cleared.
        disposables.dispose()
    }

}
