/*
 * Holds a raw string with no validation; equal when strings match, parcelable.
 */
package jp.veldalix.gamewith.domain.model.gamereview

import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class Url(val value: String) : ValueObject, Parcelable
