/*
 * Describes a header video ad: required id, URL and video list, optional text fields and daily
 * display cap, with snake_case JSON keys.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeaderVideoEntity(
    @Json(name = "ad_id")
    val adId: Int,
    @Json(name = "ad_title")
    val adTitle: String?,
    @Json(name = "ad_description")
    val adDescription: String?,
    @Json(name = "ad_icon_url")
    val adIconUrl: String?,
    @Json(name = "ad_url")
    val adUrl: String,
    val videos: List<VideoEntity>,
    @Json(name = "max_display_times_per_day")
    val maxDisplayTimesPerDay: Int?
) {
  /**
   * One video in the ad's list, keyed by video_id and video_url.
   */
  @JsonClass(generateAdapter = true)
  data class VideoEntity(
      @Json(name = "video_id")
      val videoId: Int,
      @Json(name = "video_url")
      val videoUrl: String
  )
}
