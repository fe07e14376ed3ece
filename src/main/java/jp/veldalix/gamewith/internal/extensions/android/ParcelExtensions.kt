package jp.veldalix.gamewith.internal.extensions.android

import android.os.Parcel

/**
 * Booleans in a Parcel as ints (1 or 0), readable on every API level.
 */
object ParcelExtensions {
    fun readBoolean(parcel: Parcel): Boolean = parcel.readInt() != 0

    fun writeBoolean(parcel: Parcel, value: Boolean) {
        parcel.writeInt(if (value) 1 else 0)
    }
}
