/*
 * The article first-view payload: a required firstview object plus optional header_video and game
 * objects.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleFirstViewApiEntity(@Json(name = "firstview") val firstView: FirstViewEntity,
                                     @Json(name = "header_video") val headerVideo: HeaderVideoEntity?,
                                     val game: GameEntity?)
