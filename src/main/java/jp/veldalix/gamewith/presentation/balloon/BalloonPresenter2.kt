/*
 * Gives the balloon web view the current login state, a header map holding the user's auth key,
 * and the balloon tutorial flag stored in AppConfig. Ads are reported as enabled whether or not
 * anyone is logged in.
 */
package jp.veldalix.gamewith.presentation.balloon

import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.preferences.AppConfig

/**
 * 吹き出し ウォークスルー
 */
class BalloonPresenter2 @Inject constructor(
    private val userRepository: UserRepository
) {
    val authorizationHeaders
        get(): Map<String, String> {
            // The getter runs on every access, so each call builds a new map from the key the
            // current user holds at that moment. The map has one entry, under the
            // X-GameWith-App-Authorization-Key header name.
            val apiKey = this.userRepository.currentUser.auth.key.value
            val headers = HashMap<String, String>()
            headers.put("X-GameWith-App-Authorization-Key", apiKey)
            return headers
        }

    /**
     * チュートリアルが必要か
     */
    fun isTutorialNeeded(): Boolean {
        return AppConfig.NeedShowBalloonTutorial.isNeeded()
    }

    /**
     * 広告が有効か
     */
    fun isAdEnabled(): Boolean {
        // 非ログインでも広告は表示する
        return true
    }

    /**
     * ログイン中か
     */
    fun isLoggedIn(): Boolean {
        return userRepository.currentUser.isLoggedIn
    }

    /**
     * チュートリアルが表示されたことをマーク
     */
    fun markTutorialShown() {
        // Once this is recorded, the next call to isTutorialNeeded reads the stored flag, so later
        // balloons skip the overlay.
        AppConfig.NeedShowBalloonTutorial.markShown()
    }
}
