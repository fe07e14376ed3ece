/*
 * Exposes the current user's id from UserRepository as read-only LiveData.
 */
package jp.veldalix.gamewith.presentation.screen.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.UserRepository

@HiltViewModel
class BanUserViewModel @Inject constructor(userRepository: UserRepository) : ViewModel() {

    /**
     * The value is set in the initializer, so the first observer receives the id at once, with no
     * fetch.
     */
    private val mutableMessage = MutableLiveData<String>()
            .also { it.value = userRepository.currentUser.id.value }

    val message: LiveData<String> = mutableMessage
}
