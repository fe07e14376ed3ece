/*
 * Wraps a push result under a data field, defaulting to a PushResultEntity built from its own
 * defaults.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class PushEntity(

        /** データ部 */
        val data: PushResultEntity = PushResultEntity()
) : Serializable
