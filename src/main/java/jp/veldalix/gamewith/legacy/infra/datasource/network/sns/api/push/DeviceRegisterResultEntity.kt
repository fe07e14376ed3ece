/*
 * Carries the registration message and the push_device_id returned for the device, both defaulting
 * to empty.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class DeviceRegisterResultEntity(
    val message: String = "",
    val push_device_id: String = ""
) : Serializable
