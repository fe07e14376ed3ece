/*
 * Carries the message returned when a like is removed; empty by default.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DeleteLikeForFeedResultEntity(
    val message: String = ""
) : Serializable
