/*
 * Models one game shown in a review play list as a parcelable Entity. It is built from nested
 * value types: an Id, a Movie and an optional PlayListPosition, plus URLs, a description, a short
 * name and download flags. Every nested type defines equality by its fields, so whole games can be
 * compared and used as hash keys. PlayList's equals and hashCode rely on Game's versions when they
 * compare game lists.
 */
package jp.veldalix.gamewith.domain.model.gamereview

import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.parcelize.Parcelize
import base.Entity
import base.Identifier

/**
 * position is nullable, so a game need not have a place in a list. All other fields are required
 * at construction.
 */
@Parcelize
class Game(
    override val id: Id,
    val articleUrl: Url,
    val iconUrl: Url,
    val description: Description,
    val movie: Movie,
    val shortName: ShortName,
    val storeUrl: Url,
    val position: PlayListPosition?,
    val dlFlag: GameDlFlag,
) : Entity(), Parcelable {

    /**
     * Compares all nine fields, not just id. Two games with the same Id but a different
     * description or position are therefore unequal. Two games whose positions are both null count
     * as equal on that field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Game) return false
        if (id != other.id) return false
        if (articleUrl != other.articleUrl) return false
        if (iconUrl != other.iconUrl) return false
        if (description != other.description) return false
        if (movie != other.movie) return false
        if (shortName != other.shortName) return false
        if (storeUrl != other.storeUrl) return false
        if (position != other.position) return false
        if (dlFlag != other.dlFlag) return false
        return true
    }

    /**
     * Folds each field's hash in field order with the multiplier 31. Int overflow wraps silently,
     * so large intermediate values are expected. Any field added to equals must also be added here
     * to keep equal objects' hashes equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + articleUrl.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + movie.hashCode()
        result = 31 * result + shortName.hashCode()
        result = 31 * result + storeUrl.hashCode()
        // A null position adds 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + dlFlag.hashCode()
        return result
    }

    override fun toString(): String {
        return "Game(id=$id, articleUrl=$articleUrl, iconUrl=$iconUrl, description=$description, movie=$movie, shortName=$shortName, storeUrl=$storeUrl, position=$position, dlFlag=$dlFlag)"
    }

    /**
     * This is the game's own identifier type, kept apart from GameId in the game package. The two
     * classes never compare equal, even for the same number, because each equals checks its own
     * type.
     */
    @Parcelize
    data class Id(override val value: Int) : Identifier(), Parcelable {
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

    /**
     * Pairs a video with its thumbnail. Both URLs take part in equality and hashing.
     */
    @Parcelize
    data class Movie(
        val thumbnailUrl: Url,
        val url: Url,
    ) : ValueObject, Parcelable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Movie) return false
            if (thumbnailUrl != other.thumbnailUrl) return false
            if (url != other.url) return false
            return true
        }

        override fun hashCode(): Int {
            // For example, with thumbnail hash 2 and url hash 5, the result is 31*2+5 = 67.
            var result = thumbnailUrl.hashCode()
            result = 31 * result + url.hashCode()
            return result
        }

        override fun toString(): String {
            return "Movie(thumbnailUrl=$thumbnailUrl, url=$url)"
        }
    }

    /**
     * This is the game's place within a play list.
     */
    @Parcelize
    data class PlayListPosition(val value: Int) : ValueObject, Parcelable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlayListPosition) return false
            if (value != other.value) return false
            return true
        }

        override fun hashCode(): Int {
            // The position number is its own hash. Position 3 hashes to 3, and this agrees with
            // Int.hashCode.
            return value
        }

        override fun toString(): String {
            return "PlayListPosition(value=$value)"
        }
    }
}
