/*
 * Carries a single message string, which is empty unless one is given.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DeleteLikeForCommentResultEntity(
        val message: String = ""
) : Serializable
