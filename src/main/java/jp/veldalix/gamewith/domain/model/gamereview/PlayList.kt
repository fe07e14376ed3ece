/*
 * Models a titled play list of games as a parcelable Entity. It has an Id with an invalid
 * sentinel, a Title, a ranking or manual Type and a sponsored flag. Each Type carries two strings:
 * its value and a separate event-log label.
 */
package jp.veldalix.gamewith.domain.model.gamereview

import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.parcelize.Parcelize
import base.Entity
import base.Identifier

@Parcelize
class PlayList(
    override val id: Id,
    val title: Title,
    val games: List<Game>,
    val type: Type,
    val isSponsored: Boolean,
) : Entity(), Parcelable {
    /**
     * equals checks for this nested Id type, so it never equals a Game.Id or GameId with the same
     * number.
     */
    @Parcelize
    data class Id(override val value: Int) : Identifier(), Parcelable {
        companion object {
            /**
             * This sentinel has the value -1. Any Id(-1) equals it by value.
             */
            val invalid = Id(-1)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Id) return false
            if (value != other.value) return false
            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "Id(value=$value)"
        }
    }

    @Parcelize
    data class Title(val value: String) : ValueObject, Parcelable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Title) return false
            if (value != other.value) return false
            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "Title(value=$value)"
        }
    }

    /**
     * The value strings do not always match the names: POPULAR_WEEKLY holds "popular", not
     * "popular_weekly". Any lookup from a string must compare value, not the constant name.
     */
    enum class Type(val value: String) {
        NORMAL("normal"),
        POPULAR_DAILY("popular_daily"),
        POPULAR_WEEKLY("popular"),
        POPULAR_MONTHLY("popular_monthly"),
        HALL_OF_FAME("hall_of_fame");

        /**
         * Gives a label separate from value, for example POPULAR_WEEKLY maps to
         * "PopularGameRanking". The exhaustive when forces new constants to add a label here.
         */
        fun eventLogValue(): String {
            return when (this) {
                NORMAL -> "Manual"
                POPULAR_DAILY -> "DailyPopularGameRanking"
                POPULAR_WEEKLY -> "PopularGameRanking"
                POPULAR_MONTHLY -> "MonthlyPopularGameRanking"
                HALL_OF_FAME -> "HallOfFameGameRanking"
            }
        }
    }

    /**
     * Games are compared as lists, element by element, through Game.equals. The same games in a
     * different order make two play lists unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayList) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (games != other.games) return false
        if (type != other.type) return false
        if (isSponsored != other.isSponsored) return false
        return true
    }

    /**
     * The games list hash is order-sensitive, like equals, so reordering games changes the result.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + games.hashCode()
        result = 31 * result + type.hashCode()
        // The Boolean adds 1 when sponsored and 0 otherwise, mirroring Boolean.hashCode's split
        // into two values.
        result = 31 * result + if (isSponsored) 1 else 0
        return result
    }

    override fun toString(): String {
        return "PlayList(id=$id, title=$title, games=$games, type=$type, isSponsored=$isSponsored)"
    }
}
