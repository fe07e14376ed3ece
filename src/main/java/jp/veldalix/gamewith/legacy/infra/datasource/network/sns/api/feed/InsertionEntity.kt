/*
 * Wraps one recommendation, which defaults to a fresh RecommendEntity and is never null.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class InsertionEntity(
    val recommend: RecommendEntity = RecommendEntity()
) : Serializable
