/*
 * Wraps the message string held in CommunityExitEntity's result field.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class CommunityExitResultEntity(
    val message: String = ""
): Serializable
