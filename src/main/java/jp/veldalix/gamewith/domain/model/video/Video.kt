/*
 * Models one posted video as a Parcelable entity, so it can be passed inside Android bundles. Each
 * string field is wrapped in its own value class. Categories form a sealed hierarchy that
 * separates the "all" choice from a named category. Id writes its own Parcelable code, while the
 * other classes use @Parcelize. Video also implements VideoDetailItem, so it can be typed together
 * with VideoDetailAd.
 */
package jp.veldalix.gamewith.domain.model.video

import android.os.Parcel
import android.os.Parcelable
import base.Entity
import base.Identifier
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.game.Game
import time.clock.AppClock
import kotlinx.parcelize.Parcelize

@Parcelize
class Video(
        val gameTitle: GameTitle,
        val postedDate: Timestamp,
        val relativeVideos: List<Video.Id>,
        val squareThumbnail: Thumbnail,
        val verticalThumbnail: Thumbnail,
        val category: Video.CategoryType,
        val description: Video.Description,
        val format: Video.Format,
        override val id: Video.Id,
        val title: Video.Title,
        val url: Video.Url) : Entity(), Parcelable, VideoDetailItem {

    /**
     * Returns the id typed as the Identifier supertype, for callers that only need the base
     * identifier type.
     */
    fun asBase(): Identifier {
        return id
    }

    // Posted within the last three days
    val isRecent: Boolean
        get() {
            // The window is 259,200,000 ms, which fits in an Int. A post two days old gives
            // 172,800,000, so the result is true. A postedDate in the future gives a negative
            // difference, which also counts as recent.
            return AppClock.currentMillis() - postedDate.millis < 3 * 24 * 60 * 60 * 1000
        }

    @Parcelize
    class GameTitle(val value: String) : Parcelable, ValueObject {

        companion object {
            /**
             * Wraps the short name's string unchanged as the title text.
             */
            fun fromShortName(shortName: Game.ShortName) = GameTitle(shortName.value)
        }
    }

    @Parcelize
    class Format(private val value: String) : Parcelable, ValueObject {

        // True for the vertical video format
        val matchesFormat get() = value == "縦動画"
    }

    @Parcelize
    class Description(val value: String) : Parcelable, ValueObject

    @Parcelize
    class Url(val value: String) : Parcelable, ValueObject

    @Parcelize
    class Title(val value: String) : Parcelable, ValueObject

    /**
     * isAll lets callers tell the All choice from a named Category without a type check.
     */
    sealed class CategoryType() : Parcelable, ValueObject {

        abstract val isAll: Boolean

        @Parcelize
        object All : CategoryType() {
            override val isAll get() = true
        }

        @Parcelize
        data class Category(val value: String) : CategoryType() {
            override val isAll get() = false
        }
    }

    data class Id constructor(override val value: String) : Identifier(), Parcelable {
        fun asValue() = value

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Id> = object : Parcelable.Creator<Id> {
                override fun createFromParcel(source: Parcel): Id {
                    return Id(source)
                }

                override fun newArray(size: Int): Array<Id?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads back the single string that writeToParcel writes. A null read throws through !!.
         */
        private constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

    }

    companion object
}
