/*
 * View model that reads the current user's authorization key and login state from UserRepository
 * on each call. It also offers the key as a one-entry header map for web requests.
 */
package jp.veldalix.gamewith.presentation.screen.base

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.UserRepository

@HiltViewModel
class BaseWebViewViewModel @Inject constructor(private val userRepository: UserRepository) :
    ViewModel() {

        fun getAuthorizationKey(): String {
            return userRepository.currentUser.auth.key.value
        }

        fun getAuthHeaders(): Map<String, String> {
            return hashMapOf(
                "X-GameWith-App-Authorization-Key" to userRepository.currentUser.auth.key.value
            )
        }

        fun isLoggedIn(): Boolean {
            return userRepository.currentUser.isLoggedIn
        }
}
