/*
 * Reads the stored user, re-authenticates with its key and hands the returned grade value to the
 * property reporter on the main thread; failures are only logged.
 */
package jp.veldalix.gamewith

import app.analytics2.UserPropertyReporter
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.Logger2

/**
 * Refreshes the reported user grade from the signed-in user's profile. Without a user nothing is
 * reported.
 */
class UserGradeStatusUpdater @Inject constructor(
    private val userRepository: UserRepository,
    private val userPropertyReporter: UserPropertyReporter,
) {
    fun update() {
        val user = userRepository.currentUser
        // An empty user has no key to send, so no request is made and nothing is reported.
        if (user.isEmpty) {
            return
        }

        // The grade comes from the value authenticate emits, not from the stored user.
        userRepository.authenticate(user.auth.key)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userPropertyReporter.setUserGrade(it.grade.value) }, { Logger2.logThrowable(it) })
    }
}
