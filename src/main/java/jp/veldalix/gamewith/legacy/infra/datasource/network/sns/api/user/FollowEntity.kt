/*
 * Wraps the follow response in a result and an error: the result defaults to an empty
 * FollowResultEntity and the error defaults to null.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class FollowEntity(
    val result: FollowResultEntity = FollowResultEntity(),
    val error: CommonErrorEntity? = null
) : Serializable
