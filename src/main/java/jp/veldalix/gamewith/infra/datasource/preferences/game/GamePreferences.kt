/*
 * Stores a single pickup Game in a Kotpref-backed preferences file as separate string entries and
 * rebuilds it on demand. savePickupGame writes seven fields, and getPickupGame reads them back,
 * filling every field it does not store with a fixed value. The name key decides whether a game
 * exists, and clearPickupGame wipes the whole file so that later reads return null.
 */
package jp.veldalix.gamewith.infra.datasource.preferences.game

import android.content.Context
import android.net.Uri
import app.util.getStringOrDefault
import com.chibatching.kotpref.KotprefModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.game.GameId

@Singleton
class GamePreferences @Inject constructor(
    @ApplicationContext context: Context
) : KotprefModel(context) {
    /**
     * clearPickupGame clears this entire file, so any other key written here is lost with the
     * pickup game.
     */
    override val kotprefName = "SP_PICKUP_GAME_NAME"

    fun getPickupGame(): Game? {
        // Only the name key is checked, because savePickupGame writes all seven keys in one edit.
        // The id is parsed with toInt, which throws NumberFormatException if the stored text is
        // not an integer.
        return if (preferences.contains("PICKUP_GAME_NAME_KEY_NAME")) {
            // handledName, playLifeNow, favoriteStatus, announcementStatus and searchWords are not
            // stored, so a save-then-read round trip always returns these constants.
            Game(
                id = GameId(readString("PICKUP_GAME_ID_KEY_NAME").toInt()),
                url = Game.Url(readString("PICKUP_GAME_URL_KEY_NAME")),
                name = Game.Name(readString("PICKUP_GAME_NAME_KEY_NAME")),
                shortName = Game.ShortName(readString("PICKUP_GAME_SHORT_NAME_KEY_NAME")),
                handledName = Game.HandledName(""),
                iconUrl = Uri.parse(
                    readString("PICKUP_GAME_ICON_URL_KEY_NAME")
                ),
                playLifeNow = Game.PlayLifeNow.Retirement,
                favoriteStatus = Game.FavoriteStatus.OFF,
                communityUrl = Uri.parse(
                    readString("PICKUP_GAME_COMMUNITY_URL_KEY_NAME")
                ),
                announcementStatus = Game.AnnouncementStatus.OFF,
                coverImageUrl = Uri.parse(
                    readString("PICKUP_GAME_COVER_IMAGE_URL_KEY_NAME")
                ),
                searchWords = Game.SearchWords.fromCommaSeparated("")
            )
        } else {
            // This is reached before any save or after clearPickupGame.
            null
        }
    }

    /**
     * The id is written as its decimal text, for example 123 becomes "123", which getPickupGame
     * parses back with toInt.
     */
    fun savePickupGame(game: Game) {
        preferences.edit()
            .putString("PICKUP_GAME_ID_KEY_NAME", game.id.value.toString())
            .putString("PICKUP_GAME_NAME_KEY_NAME", game.name.value)
            .putString("PICKUP_GAME_SHORT_NAME_KEY_NAME", game.shortName.value)
            .putString("PICKUP_GAME_ICON_URL_KEY_NAME", game.iconUrl.toString())
            .putString("PICKUP_GAME_COMMUNITY_URL_KEY_NAME", game.communityUrl.toString())
            .putString("PICKUP_GAME_URL_KEY_NAME", game.url.value)
            .putString(
                "PICKUP_GAME_COVER_IMAGE_URL_KEY_NAME",
                game.coverImageUrl.toString()
            )
            .apply()
    }

    /**
     * clear() removes every key in the file, not just the pickup keys.
     */
    fun clearPickupGame() {
        preferences.edit()
            .clear()
            .apply()
    }

    private fun readString(field: String): String {
        return preferences.getStringOrDefault(field)
    }
}
