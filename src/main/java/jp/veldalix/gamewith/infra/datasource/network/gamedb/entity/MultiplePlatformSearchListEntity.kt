/*
 * Models a search-list JSON response for Moshi: a title plus search entries, each with its own
 * title and platforms carrying name, url and icon_rgb strings. Every property is non-null, so an
 * absent or null value makes parsing fail.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultiplePlatformSearchListEntity(
        val title: String,
        @Json(name = "search_list") val searchList: List<SearchListEntity>
) {
    @JsonClass(generateAdapter = true)
    data class SearchListEntity(
            val title: String,
            val platforms: List<PlatformEntity>
    ) {
        @JsonClass(generateAdapter = true)
        data class PlatformEntity(
                val name: String,
                val url: String,
                @Json(name = "icon_rgb") val iconRgb: String
        )
    }
}
