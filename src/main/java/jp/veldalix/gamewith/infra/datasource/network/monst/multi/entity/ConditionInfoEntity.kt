package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonClass

/**
 * Tags the matching server recommends for a checked recruitment.
 */
@JsonClass(generateAdapter = true)
data class ConditionInfoEntity(
    val recommendedTags: List<String>
)
