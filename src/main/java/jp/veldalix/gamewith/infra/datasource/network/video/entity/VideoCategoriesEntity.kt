/*
 * Holds a title and a list of category strings, both defaulting to empty.
 */
package jp.veldalix.gamewith.infra.datasource.network.video.entity

import androidx.annotation.Keep

@Keep
data class VideoCategoriesEntity(
    val categories: List<String> = listOf(),
    val title: String = ""
)
