/*
 * Holds two JSON string lists, tags and quest_categories, each empty by default.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterConditionsEntity(
    val tags: List<String> = emptyList(),
    val quest_categories: List<String> = emptyList(),
)
