/*
 * Pairs a push-settings result with an optional error in one serializable value.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * result defaults to a fresh instance while error stays null unless given, so result can be read
 * without a null check.
 */
@Keep
data class PushSettingsResultEntity(
        val result: PushNotificationSettingsListEntity = PushNotificationSettingsListEntity(),
        val error: CommonErrorEntity? = null
) : Serializable
