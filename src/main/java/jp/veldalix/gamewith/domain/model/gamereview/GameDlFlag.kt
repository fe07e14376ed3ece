/*
 * Stores three integer download flags for a game as a parcelable value object. Equality and
 * hashing cover all three.
 */
package jp.veldalix.gamewith.domain.model.gamereview

import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.parcelize.Parcelize

/**
 * The flags are held as raw Int, not Boolean. Any value is accepted, and equality compares the
 * exact numbers, so 1 and 2 differ.
 */
@Parcelize
class GameDlFlag(
    val isCpi: Int,
    val isTieUpGame: Int,
    val isPaid: Int,
) : ValueObject, Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameDlFlag) return false
        if (isCpi != other.isCpi) return false
        if (isTieUpGame != other.isTieUpGame) return false
        if (isPaid != other.isPaid) return false
        return true
    }

    /**
     * For example, isCpi=1, isTieUpGame=0 and isPaid=1 give 1, then 31*1+0 = 31, then 31*31+1 =
     * 962.
     */
    override fun hashCode(): Int {
        var result = isCpi
        result = 31 * result + isTieUpGame
        result = 31 * result + isPaid
        return result
    }

    override fun toString(): String {
        return "GameDlFlag(isCpi=$isCpi, isTieUpGame=$isTieUpGame, isPaid=$isPaid)"
    }

}
