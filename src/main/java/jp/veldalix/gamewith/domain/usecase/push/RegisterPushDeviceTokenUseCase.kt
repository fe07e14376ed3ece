package jp.veldalix.gamewith.domain.usecase.push

import app.push2.PushDeviceToken
import v4.Completable

interface RegisterPushDeviceTokenUseCase {
    fun registerPushDeviceToken(pushDeviceToken: PushDeviceToken): Completable

    fun registerCurrentPushDeviceToken(): Completable
}
