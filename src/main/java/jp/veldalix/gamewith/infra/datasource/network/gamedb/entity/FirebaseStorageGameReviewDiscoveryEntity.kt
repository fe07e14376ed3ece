/*
 * Holds the decoded discovery JSON: Moshi builds it through the generated adapter, and Parcelize
 * lets instances travel through Android Parcels. A missing games key leaves an empty list, but
 * version has no default and must be present.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FirebaseStorageGameReviewDiscoveryEntity(
        val games: List<GameEntity> = emptyList(),
        val version: String
) : Parcelable {
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class GameEntity(
            val id: Int,
            val name: String,
            val description: String,
            @Json(name = "icon_url")
            val iconUrl: String,
            @Json(name = "article_url")
            val articleUrl: String,
            @Json(name = "store_url")
            val storeUrl: String,
            val thumbnails: List<String>,
            @Json(name = "is_pr")
            val isPr: Boolean,
            @Json(name = "action_text")
            val actionText: String,
            @Json(name = "header_title")
            val headerTitle: String
    ) : Parcelable
}
