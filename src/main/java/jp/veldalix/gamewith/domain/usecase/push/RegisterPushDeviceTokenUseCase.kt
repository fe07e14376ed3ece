/*
 * Declares registering a given push token or the one already stored in preferences.
 */
package jp.veldalix.gamewith.domain.usecase.push

import app.push2.PushDeviceToken
import io.reactivex.Completable

interface RegisterPushDeviceTokenUseCase {
    fun registerPushDeviceToken(pushDeviceToken: PushDeviceToken): Completable

    fun registerCurrentPushDeviceToken(): Completable
}
