/*
 * Holds a review's description text as a parcelable value object. Equality and hashing follow the
 * string alone, and toString wraps the text in the class name.
 */
package jp.veldalix.gamewith.domain.model.gamereview

import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class Description(val value: String) : ValueObject, Parcelable {
    /**
     * Written out by hand, but gives the same value-based result as the data-class default.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Description) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "Description(value=$value)"
    }
}
