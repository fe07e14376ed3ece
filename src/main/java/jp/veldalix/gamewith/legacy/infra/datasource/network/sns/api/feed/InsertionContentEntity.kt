/*
 * Pairs an insertion type id, which defaults to "-1", with an insertion that defaults to an empty
 * one.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class InsertionContentEntity(
    val insertion_type_id: String = "-1",
    val insertion: InsertionEntity = InsertionEntity()
) : Serializable
