package jp.veldalix.gamewith.domain.usecase.push

import io.reactivex.Completable
import jp.veldalix.gamewith.domain.model.push.DeviceToken

/**
 * Single-operation contract that takes one DeviceToken and returns an Completable.
 */
interface RefreshPushDeviceTokenUseCase {
    fun execute(deviceToken: DeviceToken): Completable
}
