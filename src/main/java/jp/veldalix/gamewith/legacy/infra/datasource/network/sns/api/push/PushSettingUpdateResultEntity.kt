/*
 * Wraps a single message string, empty by default, as a serializable value.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class PushSettingUpdateResultEntity(val message: String = "") : Serializable
