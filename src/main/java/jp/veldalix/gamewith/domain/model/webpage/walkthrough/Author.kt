/*
 * Models a walkthrough article's author as either a text value or an explicit None case, and both
 * can be parcelled.
 */
package jp.veldalix.gamewith.domain.model.webpage.walkthrough

import android.os.Parcelable

import jp.veldalix.gamewith.domain.model.ValueObject

import kotlinx.android.parcel.Parcelize

@Parcelize
sealed class Author : Parcelable, ValueObject {
    @Parcelize
    class Value(val value: String) : Author()
    @Parcelize
    object None : Author()
}
