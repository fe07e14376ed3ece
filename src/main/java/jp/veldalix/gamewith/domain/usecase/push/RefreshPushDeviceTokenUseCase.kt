package jp.veldalix.gamewith.domain.usecase.push

import io.reactivex.a_2
import jp.veldalix.gamewith.domain.model.push.DeviceToken

/**
 * Single-operation contract that takes one DeviceToken and returns an a_2.
 */
interface RefreshPushDeviceTokenUseCase {
    fun execute(deviceToken: DeviceToken): a_2
}
