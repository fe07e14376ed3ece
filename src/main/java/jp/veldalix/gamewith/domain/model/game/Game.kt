/*
 * Models a game as a parcelable entity whose fields are small value wrappers, enums and Uris.
 * SearchWords converts between a comma-separated string and a trimmed list, and the companion
 * supplies an empty placeholder and a filled sample built from the same constructor.
 */
package jp.veldalix.gamewith.domain.model.game

import android.net.Uri
import android.os.Parcelable

import base.Entity

import jp.veldalix.gamewith.domain.model.ValueObject

import kotlinx.parcelize.Parcelize

@Parcelize
data class Game(
    override val id: GameId,
    val url: Url,
    val name: Name,
    val shortName: ShortName,
    val handledName: HandledName,
    val iconUrl: Uri,
    val playLifeNow: PlayLifeNow,
    val favoriteStatus: FavoriteStatus,
    val communityUrl: Uri,
    val announcementStatus: AnnouncementStatus,
    val searchWords: SearchWords,
    val coverImageUrl: Uri
) : Entity(), Parcelable {
    @Parcelize
    data class Url(val value: String) : ValueObject, Parcelable

    @Parcelize
    data class Name(val value: String) : ValueObject, Parcelable

    @Parcelize
    data class ShortName(val value: String) : ValueObject, Parcelable

    @Parcelize
    data class HandledName(val value: String) : ValueObject, Parcelable

    enum class PlayLifeNow : ValueObject {
        Active, Retirement
    }

    enum class FavoriteStatus {
        ON, OFF
    }

    enum class AnnouncementStatus {
        ON, OFF
    }

    @Parcelize
    data class SearchWords(val value: List<String>) : ValueObject, Parcelable {
        companion object {
            fun fromCommaSeparated(source: String): SearchWords {
                // Each piece is trimmed but empty pieces stay: "a, ,b" gives ["a", "", "b"], and
                // an empty source gives a single empty string, not an empty list.
                return SearchWords(source.split(",").map { it.trim() })
            }
        }

        /**
         * Joins with a bare comma, so parsing "a, b" and printing gives "a,b"; only
         * already-trimmed text round-trips unchanged.
         */
        override fun toString(): String {
            return value.joinToString(",")
        }
    }

    companion object {
        /**
         * Placeholder with an invalid id, blank text and empty Uris; its search words hold one
         * empty string.
         */
        val empty = Game(
            GameId.invalid, Url(""), Name(""), ShortName(""), HandledName(""), Uri.EMPTY, PlayLifeNow.Retirement, FavoriteStatus.OFF,
            Uri.EMPTY, AnnouncementStatus.OFF, SearchWords.fromCommaSeparated(""), Uri.EMPTY
        )

        val sample = Game(
            GameId(9), Url(""), Name("モンスターストライク"), ShortName("モンスト"), HandledName("アプリ"),
            Uri.parse("https://img.example/assets/images/games/icons/b89f192d5c8b537d643394a618ab84e6.png"),
            PlayLifeNow.Retirement, FavoriteStatus.OFF,
            Uri.EMPTY, AnnouncementStatus.OFF, SearchWords.fromCommaSeparated("モンスターストライク, モンスト"),
            Uri.parse("https://img.example/assets/images/games/covers/ebff4ee8945a00a826e50c1cce0d3b96.png")
        )
    }
}
