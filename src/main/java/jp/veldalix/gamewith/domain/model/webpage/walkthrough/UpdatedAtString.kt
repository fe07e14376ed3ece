/*
 * Holds an article's update time as raw text, not as a parsed date, or as None when it has no
 * value.
 */
package jp.veldalix.gamewith.domain.model.webpage.walkthrough

import android.os.Parcelable

import jp.veldalix.gamewith.domain.model.ValueObject

import kotlinx.android.parcel.Parcelize

@Parcelize
sealed class UpdatedAtString : Parcelable, ValueObject {
    @Parcelize
    class Value(val value: String) : UpdatedAtString()
    @Parcelize
    object None : UpdatedAtString()
}
