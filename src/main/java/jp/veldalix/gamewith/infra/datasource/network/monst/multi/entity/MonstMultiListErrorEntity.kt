/*
 * Error payload carrying a numeric code that defaults to -1.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MonstMultiListErrorEntity(
    val code: Int = -1,
) {
    companion object
}
