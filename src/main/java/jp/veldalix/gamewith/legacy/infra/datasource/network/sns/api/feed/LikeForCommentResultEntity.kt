/*
 * Carries the message returned for a comment like, empty by default.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LikeForCommentResultEntity(
    val message: String = ""
) : Serializable
