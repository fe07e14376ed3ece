/*
 * Top-level JSON response holding optional filter conditions, a wanted list that defaults to
 * empty, and an optional error.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MonstMultiListEntity(
    val filter_conditions: FilterConditionsEntity? = null,
    val wanted_list: List<WantedListEntity> = emptyList(),
    val error: MonstMultiListErrorEntity? = null,
)
