/*
 * Ad entry in the video detail items, with an orientation and getters that return a fixed digest
 * string and a fixed numeric code.
 */
package jp.veldalix.gamewith.domain.model.video

import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.android.parcel.Parcelize

@Parcelize
class VideoDetailAd(val orientation: AdOrientation) : Parcelable, ValueObject, VideoDetailItem {
    enum class AdOrientation {
        VERTICAL,
        SQUARE
    }

    val digest
        get() = "YOUR_AD_API_KEY"
    val code
        get() = 946152

}
