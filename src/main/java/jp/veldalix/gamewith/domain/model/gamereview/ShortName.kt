/*
 * Wraps a plain string as a parcelable value object; equality compares the string.
 */
package jp.veldalix.gamewith.domain.model.gamereview

import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShortName(val value: String): ValueObject, Parcelable
