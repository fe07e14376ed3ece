/*
 * Holds one platform's id and label from the network and maps them to the domain News.Platform.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonClass
import jp.veldalix.gamewith.domain.model.review.news.News

@JsonClass(generateAdapter = true)
data class PlatformEntity(
        val id: Int,
        val label: String
) {
    fun toPlatform() = News.Platform(id, label)
}
