/*
 * Wraps a walkthrough title string in its own parcelable value-object type.
 */
package jp.veldalix.gamewith.domain.model.webpage.walkthrough

import android.os.Parcelable

import jp.veldalix.gamewith.domain.model.ValueObject

import kotlinx.android.parcel.Parcelize

@Parcelize
class Title(val value: String) : Parcelable, ValueObject
