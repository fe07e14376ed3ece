/*
 * Parcelable data class describing a header video ad: fixed ad id and click URL, optional display
 * text, icon and daily limit, and the videos to play.
 */
package jp.veldalix.gamewith.domain.model.walkthrough

import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class HeaderVideo(
        val adId: Int,
        val adTitle: String?,
        val adDescription: String?,
        val adIconUrl: String?,
        val adUrl: String,
        val maxDisplayTimesPerDay: Int?,
        val videos: List<Video>
) : ValueObject, Parcelable {

    @Parcelize
    data class Video(
            val videoId: Int,
            val videoUrl: String
    ) : ValueObject, Parcelable

    /**
     * True when at least one of title, description or icon URL has non-blank text; adUrl is not
     * consulted, so all three null or "  " gives false.
     */
    fun hasAdInfo(): Boolean {
        return !(adTitle.isNullOrBlank()
                && adDescription.isNullOrBlank()
                && adIconUrl.isNullOrBlank())
    }
}
