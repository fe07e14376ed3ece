/*
 * Wraps the response returned by PushApi.registerDevice: a result that has default empty values,
 * plus an optional CommonErrorEntity error.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class DeviceRegisterEntity(
    val result: DeviceRegisterResultEntity = DeviceRegisterResultEntity(),
    val error: CommonErrorEntity? = null
) : Serializable
