/*
 * Event that describes a web view to open: a URL, a search word, an optional Game and four flags.
 * Parcelable is implemented by hand. writeToParcel writes the fields in declaration order, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order. Both
 * must always be changed together.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.internal.extensions.android.ParcelExtensions
import kotlin.jvm.JvmField

@Keep
data class CmnWebViewEvent(
        val url: String,
        val searchWord: String = "",
        val game: Game? = null,
        val isNavPrev: Boolean,
        val isClose: Boolean,
        val isDummyActivity: Boolean = false,
        val isShowUserProfile: Boolean = false) : Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CmnWebViewEvent> = object : Parcelable.Creator<CmnWebViewEvent> {
            override fun createFromParcel(source: Parcel): CmnWebViewEvent {
                return CmnWebViewEvent(source)
            }

            // Returns an all-null array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<CmnWebViewEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Values are read positionally, so this order must match writeToParcel exactly. The booleans
    // go through ParcelExtensions on both sides, so their encoding matches.
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(Game::class.java.classLoader),
            ParcelExtensions.readBoolean(parcel),
            ParcelExtensions.readBoolean(parcel),
            ParcelExtensions.readBoolean(parcel),
            ParcelExtensions.readBoolean(parcel))


    // Returns 0 because no special contents, such as file descriptors, are flagged.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(searchWord)
        // game may be null here. readParcelable with Game's class loader restores it when the
        // parcel is read.
        dest.writeParcelable(game, flags)
        ParcelExtensions.writeBoolean(dest, isNavPrev)
        ParcelExtensions.writeBoolean(dest, isClose)
        ParcelExtensions.writeBoolean(dest, isDummyActivity)
        ParcelExtensions.writeBoolean(dest, isShowUserProfile)
    }
}
