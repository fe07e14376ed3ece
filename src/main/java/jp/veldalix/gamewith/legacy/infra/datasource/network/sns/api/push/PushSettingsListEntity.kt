/*
 * Groups push settings under a title, with an empty ArrayList when no settings are given.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class PushSettingsListEntity(
        val title: String = "",
        val settings: ArrayList<PushSettingsEntity> = ArrayList()
) : Serializable
