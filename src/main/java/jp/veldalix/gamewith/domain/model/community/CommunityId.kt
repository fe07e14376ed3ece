/*
 * An integer identifier for a community that can be sent through a Parcel as a single int.
 */
package jp.veldalix.gamewith.domain.model.community

import android.os.Parcel
import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.Identifier

data class CommunityId(override val value: Int): Identifier<Int>(), Parcelable {

    /**
     * Reads the one int that writeToParcel writes, so the two must stay in step whenever fields
     * change.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommunityId> = object : Parcelable.Creator<CommunityId> {
            override fun createFromParcel(source: Parcel): CommunityId = CommunityId(source)

            override fun newArray(size: Int): Array<CommunityId?> = arrayOfNulls(size)
        }
    }
}
