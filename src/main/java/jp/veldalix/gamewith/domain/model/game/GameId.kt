/*
 * Wraps an integer game identifier as a parcelable Identifier. Equality, hashing and the string
 * form depend only on the wrapped value, and the companion holds a shared sentinel id.
 */
package jp.veldalix.gamewith.domain.model.game

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import base.Identifier

@Parcelize
class GameId(override val value: Int) : Identifier(), Parcelable {
    companion object {
        /**
         * This sentinel has the value -1. Because equals compares values, any GameId(-1) equals
         * it, not just this instance.
         */
        val invalid = GameId(-1)
        private val maximum = GameId(10000)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameId) return false
        return this.value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "GameId(value=$value)"
    }
}
