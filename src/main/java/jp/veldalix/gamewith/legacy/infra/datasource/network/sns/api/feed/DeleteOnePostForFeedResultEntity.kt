/*
 * Carries the message returned when a post is deleted; empty string by default.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DeleteOnePostForFeedResultEntity(
    val message: String = ""
) : Serializable
